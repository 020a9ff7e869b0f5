package com.syratec.ha.migration;

import java.util.Optional;

/**
 * Where a unit (a domain or a maintenance group) of a migration batch is.
 */
public enum MigrationBatchUnitState {
    /**
     * Stored codes run 0 to 6; renumbering changes what rows already stored mean.
     */
    NEW(0, "New"),
    SCHEDULED(1, "Scheduled"),
    INPROGRESS(2, "In Progress"),
    COMPLETED(3, "Completed"),
    FAILED(4, "Failed"),
    SKIPPED(5, "Skipped"),
    CANCELED(6, "Canceled");

    private final int code;
    private final String text;

    MigrationBatchUnitState(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The value kept in the database. */
    public int getState() {
        return code;
    }

    public String getUiName() {
        return text;
    }

    /** The constant kept as the given database value, if any. */
    public static Optional<MigrationBatchUnitState> getByState(Integer code) {
        if (code != null) {
            for (MigrationBatchUnitState value : values()) {
                // Unboxes code; the null check above keeps it from throwing.
                if (value.code == code) {
                    return Optional.of(value);
                }
            }
        }
        return Optional.empty();
    }
}
