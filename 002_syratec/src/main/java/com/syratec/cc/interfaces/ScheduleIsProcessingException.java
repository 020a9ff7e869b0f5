package com.syratec.cc.interfaces;

/**
 * A list cannot be changed or removed while a scheduled upload into it is running.
 */
public class ScheduleIsProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Public and final. The message embeds it, e.g. "Schedule 17 is being processed".
     */
    public final Long scheduleId;

    public ScheduleIsProcessingException(Long scheduleId) {
        super("Schedule " + scheduleId + " is being processed");
        this.scheduleId = scheduleId;
    }
}
