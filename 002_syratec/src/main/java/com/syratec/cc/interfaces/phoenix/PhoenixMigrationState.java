package com.syratec.cc.interfaces.phoenix;

/**
 * Whether a domain or user moves to the new platform; the state code is what the server stores.
 */
public enum PhoenixMigrationState {
    /**
     * Has no code, so getByState never matches it by value; it is only the fallback.
     */
    UNKNOWN_STATE(null),
    NONMIGRATING(0),
    MIGRATING(1);

    private final Integer state;

    PhoenixMigrationState(Integer state) {
        this.state = state;
    }

    public Integer getState() {
        return state;
    }

    /** The state with the code; UNKNOWN_STATE for null or an unknown code. */
    public static PhoenixMigrationState getByState(Integer state) {
        if (state != null) {
            for (PhoenixMigrationState value : values()) {
                // Called on the non-null argument, so the null code of UNKNOWN_STATE is compared
                // without throwing.
                if (state.equals(value.state)) {
                    return value;
                }
            }
        }
        return UNKNOWN_STATE;
    }
}
