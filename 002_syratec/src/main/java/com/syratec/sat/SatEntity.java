package com.syratec.sat;

/**
 * The kinds of objects that the console's pages edit, with the id stem of their panels and
 * their name as users read it.
 */
public enum SatEntity {
    /**
     * The first value is the uiId, the stem of panel ids; the second is the display name used in
     * messages such as "Select Domain(s)".
     */
    ACCOUNT("Account", "Account"),
    CARRIER_GROUP("CarrierGroup", "Carrier Group"),
    CLOUD_ENV("CloudEnv", "Cloud Environment"),
    DOMAIN("Domain", "Domain"),
    RATE_PLAN("RatePlan", "Rate Plan"),
    VCC_CONFIG_ENTRIES("VccConfig", "VCC Config Entry"),
    VERINT_ENV("VerintEnv", "WFM Environment");

    private final String uiId;
    private final String displayName;

    SatEntity(String uiId, String displayName) {
        this.uiId = uiId;
        this.displayName = displayName;
    }

    /** The stem of the ids of the entity's panels, e.g. "Domain" for "mpEditDomain". */
    public String getUiId() {
        return uiId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
