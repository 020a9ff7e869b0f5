package com.syratec.sat;

import java.util.Objects;

/**
 * The states of the configuration service's resources (farms, clusters, members), with the
 * values stored for them.
 */
public enum FreedomState {
    ENABLED("E"),
    DISABLED("D");

    private final String dbValue;

    FreedomState(String dbValue) {
        this.dbValue = dbValue;
    }

    public String getDbValue() {
        return dbValue;
    }

    /** Whether the stored value is this state's. */
    public boolean isOf(String dbValue) {
        // A null stored value matches no state.
        return Objects.equals(this.dbValue, dbValue);
    }

    /** The state of the stored value, or null for an unknown one. */
    public static FreedomState getByDbValue(String dbValue) {
        // Unknown and null values give null instead of an exception as valueOf would throw, so
        // callers must check.
        for (FreedomState state : values()) {
            if (state.isOf(dbValue)) {
                return state;
            }
        }
        return null;
    }
}
