package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * One part of the file name under which call recordings are exported: a constant text or a value
 * of the call; parts that hold a date or time are written in their time zone.
 */
public class RecordingFileNameItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * type and constantValue are fixed at construction. Only the time zone can be replaced later,
     * through setTimeZone.
     */
    private final RecordingPathMatterId type;
    private final String constantValue;
    private TimeZone timeZone;

    /**
     * All three arguments are stored as given, without null checks.
     */
    public RecordingFileNameItem(RecordingPathMatterId type, String constantValue, TimeZone timeZone) {
        this.type = type;
        this.constantValue = constantValue;
        this.timeZone = timeZone;
    }

    public RecordingPathMatterId getType() {
        return type;
    }

    /** The text of a constant part; null for the other parts. */
    public String getConstantValue() {
        return constantValue;
    }

    /** Null for parts without a date or time. */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
