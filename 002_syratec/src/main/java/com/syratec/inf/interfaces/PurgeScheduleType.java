package com.syratec.inf.interfaces;

/**
 * The kinds of scheduled purges of domain data, with the keys of their rows in the purge schedule
 * type table.
 */
public enum PurgeScheduleType {
    /**
     * Each key must match the key of this type's row in the table and must be unique among the
     * constants.
     */
    RECORDINGS(1L),
    VOICEMAILS(2L),
    ATTACHMENTS(3L);

    private final Long dbId;

    PurgeScheduleType(Long dbId) {
        this.dbId = dbId;
    }

    public Long getDbId() {
        return dbId;
    }

    /** The type of the key, or null for none. */
    public static PurgeScheduleType findByDbId(Long dbId) {
        // The loop compares with equals, so a null key matches no type and gives null, not an
        // exception.
        for (PurgeScheduleType type : values()) {
            if (type.dbId.equals(dbId)) {
                return type;
            }
        }
        return null;
    }
}
