package com.syratec.filerepl;

/**
 * The kinds of files copied from a primary NAS to its backup.
 */
public enum ReplicableFileType {
    /**
     * Keys of the EnumMap in ReplicationStatData; the order here is its iteration order.
     */
    GREETING,
    RECORDING,
    PROMPT,
    CUSTOM_RESOURCE
}
