package com.syratec.filerepl;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * Replication figures of one replication or domain: the largest delay per file type and the
 * number of failed copies.
 */
public class ReplicationStatData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One entry at most per type; a type never added reads as 0.
     */
    private final Map<ReplicableFileType, Integer> maxDelays = new EnumMap<ReplicableFileType, Integer>(ReplicableFileType.class);
    private int errors;

    /**
     * The largest replication delay, in seconds, of files of the type; 0 when none is known.
     */
    public int getMaxDelayForType(ReplicableFileType type) {
        Integer delay = maxDelays.get(type);
        return delay == null ? 0 : delay;
    }

    /**
     * Takes a delay into account for its type.
     */
    public void addDelay(ReplicableFileType type, int delaySeconds) {
        // Keeps the largest, with 0 as the floor: 5 then 3 keeps 5, and a negative delay stores 0.
        maxDelays.put(type, Math.max(getMaxDelayForType(type), delaySeconds));
    }

    public int getErrors() {
        return errors;
    }

    /**
     * Replaces the count; it does not add to it.
     */
    public void setErrors(int errors) {
        this.errors = errors;
    }
}
