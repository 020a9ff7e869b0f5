package com.syratec.ha.migration;

import java.util.Optional;

/**
 * Where a migration batch is.
 */
public enum MigrationBatchStatus {
    /**
     * Stored codes, from 0; unknown or null codes give empty from getByStatus.
     */
    NEW(0, "New"),
    SCHEDULED(1, "Scheduled"),
    INPROGRESS(2, "In Progress"),
    PAUSED(3, "Paused"),
    COMPLETED(4, "Completed"),
    CANCELED(5, "Canceled");

    private final int code;
    private final String text;

    MigrationBatchStatus(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The value kept in the database. */
    public int getStatus() {
        return code;
    }

    public String getUiName() {
        return text;
    }

    /** The constant kept as the given database value, if any. */
    public static Optional<MigrationBatchStatus> getByStatus(Integer code) {
        if (code != null) {
            for (MigrationBatchStatus value : values()) {
                // Unboxes code; the null check above keeps it from throwing.
                if (value.code == code) {
                    return Optional.of(value);
                }
            }
        }
        return Optional.empty();
    }
}
