package com.syratec.ha.migration;

import java.util.Optional;

/**
 * Why a unit of a migration batch was skipped.
 */
public enum MigrationBatchDomainSkippedReason {
    /**
     * Codes start at 1 and are stored in the database; getByReason(0) or any unknown code gives
     * empty.
     */
    ALREADY_IN_BATCH(1, "Already in another active batch"),
    ALREADY_ON_TARGET(2, "Already on the target host"),
    NOT_ELIGIBLE(3, "Not eligible for migration"),
    REMOVED(4, "Removed before migration");

    private final int code;
    private final String text;

    MigrationBatchDomainSkippedReason(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The value kept in the database. */
    public int getReason() {
        return code;
    }

    public String getDescription() {
        return text;
    }

    /** The constant kept as the given database value, if any. */
    public static Optional<MigrationBatchDomainSkippedReason> getByReason(Integer code) {
        if (code != null) {
            for (MigrationBatchDomainSkippedReason value : values()) {
                // Unboxes code, which the null check above keeps from throwing
                // NullPointerException.
                if (value.code == code) {
                    return Optional.of(value);
                }
            }
        }
        return Optional.empty();
    }
}
