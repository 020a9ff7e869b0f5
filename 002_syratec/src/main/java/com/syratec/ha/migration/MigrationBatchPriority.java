package com.syratec.ha.migration;

import java.util.Optional;

/**
 * The priorities of migration batches.
 */
public enum MigrationBatchPriority {
    /**
     * Stored codes; a higher code means a higher priority, but compareTo follows declaration
     * order.
     */
    LOW(1, "Low"),
    MEDIUM(2, "Medium"),
    HIGH(3, "High");

    private final int code;
    private final String text;

    MigrationBatchPriority(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The value kept in the database. */
    public int getPriority() {
        return code;
    }

    public String getUiName() {
        return text;
    }

    /** The constant kept as the given database value, if any. */
    public static Optional<MigrationBatchPriority> getByPriority(Integer code) {
        if (code != null) {
            for (MigrationBatchPriority value : values()) {
                // Null is ruled out above, so unboxing cannot throw.
                if (value.code == code) {
                    return Optional.of(value);
                }
            }
        }
        return Optional.empty();
    }
}
