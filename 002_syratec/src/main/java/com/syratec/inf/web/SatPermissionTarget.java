package com.syratec.inf.web;

/**
 * The kinds of objects a console permission applies to; the value is stored by its name.
 */
public enum SatPermissionTarget {
    ACCOUNT,
    CARRIER_GROUP,
    CLOUD_ENV,
    CLUSTER_MEMBER,
    DNIS,
    DOMAIN,
    MAINTENANCE_GROUP,
    RATE_PLAN,
    SBC_ENTITY,
    UNIFIED_COMMUNICATION,
    VERINT_ENV;

    /** The target stored as the value, or null for an unknown value. */
    public static SatPermissionTarget getByDbValue(String dbValue) {
        for (SatPermissionTarget target : values()) {
            // Unlike valueOf, an unknown, differently cased or null value gives null instead of an
            // exception, so callers must check the result for null.
            if (target.name().equals(dbValue)) {
                return target;
            }
        }
        return null;
    }
}
