package com.syratec.cc.interfaces;

/**
 * What a domain reports to workforce management as a queue: its skills or its campaigns. The db
 * value is what the domain record stores.
 */
public enum WfmQueueType {
    /**
     * The db values are what the domain record stores; renumbering them changes how stored records
     * are read.
     */
    SKILL(1, "Skill"),
    CAMPAIGN(2, "Campaign");

    private final Integer dbValue;
    private final String uiName;

    WfmQueueType(Integer dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /** The type stored as dbValue, or null for null or an unknown value. */
    public static WfmQueueType fromDbValue(Integer dbValue) {
        for (WfmQueueType type : values()) {
            // Called on the constant's own value, so a null argument matches nothing instead of
            // throwing.
            if (type.dbValue.equals(dbValue)) {
                return type;
            }
        }
        return null;
    }
}
