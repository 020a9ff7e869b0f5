package com.syratec.ha.migration;

import java.util.Optional;

/**
 * Why a unit of a migration batch failed.
 */
public enum MigrationBatchDomainFailedReason {
    /**
     * Codes are stored in the database; reordering constants does not change them, so keep each
     * code fixed.
     */
    UNKNOWN(0, "Unknown error"),
    REJECTED(1, "Migration was rejected"),
    TIMEOUT(2, "Migration timed out"),
    SWITCHOVER_FAILED(3, "Switchover failed"),
    NAS_MIGRATION_FAILED(4, "NAS data migration failed");

    private final int code;
    private final String text;

    MigrationBatchDomainFailedReason(int code, String text) {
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
    public static Optional<MigrationBatchDomainFailedReason> getByReason(Integer code) {
        if (code != null) {
            for (MigrationBatchDomainFailedReason value : values()) {
                // The null check above is needed: comparing with the Integer unboxes it. Unknown
                // codes give empty.
                if (value.code == code) {
                    return Optional.of(value);
                }
            }
        }
        return Optional.empty();
    }
}
