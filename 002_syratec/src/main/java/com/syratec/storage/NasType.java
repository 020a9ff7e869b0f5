package com.syratec.storage;

/**
 * How a NAS is reached, by the value stored for it.
 */
public enum NasType {
    /**
     * Stored numbers are explicit, so reordering constants is harmless, but changing a number
     * makes of() reject rows already stored.
     */
    NFS(0),
    HTTP(1),
    OBJECT_STORAGE(2);

    private final int dbValue;

    NasType(int dbValue) {
        this.dbValue = dbValue;
    }

    public int getDbValue() {
        return dbValue;
    }

    /**
     * The type with the stored value; null for null.
     *
     * @throws IllegalArgumentException for an unknown value
     */
    public static NasType of(Integer dbValue) {
        if (dbValue == null) {
            return null;
        }
        for (NasType type : values()) {
            // Unboxes dbValue, so values compare by number, not by Integer identity.
            if (type.dbValue == dbValue) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown NAS type " + dbValue);
    }
}
