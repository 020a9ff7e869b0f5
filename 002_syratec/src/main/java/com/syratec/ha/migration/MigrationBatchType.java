package com.syratec.ha.migration;

import java.util.Optional;

/**
 * The kinds of migration batches.
 */
public enum MigrationBatchType {
    /**
     * Stored codes, from 1; getByType(0) gives empty, as does any unknown code.
     */
    LM(1, "Local Migration"),
    MGR(2, "Geo Redundancy Migration"),
    MM(3, "Maintenance Migration");

    private final int code;
    private final String text;

    MigrationBatchType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The value kept in the database. */
    public int getType() {
        return code;
    }

    public String getUiName() {
        return text;
    }

    /** The constant kept as the given database value, if any. */
    public static Optional<MigrationBatchType> getByType(Integer code) {
        if (code != null) {
            for (MigrationBatchType value : values()) {
                // Unboxes code; the null check above keeps it from throwing.
                if (value.code == code) {
                    return Optional.of(value);
                }
            }
        }
        return Optional.empty();
    }
}
