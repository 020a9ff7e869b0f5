package com.syratec.inf.interfaces;

/**
 * The kinds of media farms, with the values stored for them.
 */
public enum FarmType {
    /**
     * The db values are stored, so changing them breaks the reading of existing rows.
     */
    FIVE9_VOICE(1, true),
    TEXT(2, false);

    private final int dbValue;
    private final boolean voip;

    FarmType(int dbValue, boolean voip) {
        this.dbValue = dbValue;
        this.voip = voip;
    }

    public int getDbValue() {
        return dbValue;
    }

    /** Whether the farm carries voice calls. */
    public boolean isVoip() {
        return voip;
    }

    /**
     * @throws IllegalArgumentException for a value of no farm type
     */
    public static FarmType getByDBValue(Integer dbValue) {
        for (FarmType type : values()) {
            // The null check comes before the unboxing compare, so null ends in
            // IllegalArgumentException rather than NullPointerException.
            if (dbValue != null && type.dbValue == dbValue) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown farm type: " + dbValue);
    }
}
