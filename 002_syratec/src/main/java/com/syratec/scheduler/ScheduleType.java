/*
 * Lists schedule kinds, each with a numeric code, an application side (UI or WS) and an execution
 * mode, and answers queries on those two attributes. intToType maps stored codes back to
 * constants.
 */
package com.syratec.scheduler;

/**
 * Common types of the scheduling for different applications
 */
public enum ScheduleType {
    // UI
    FtpUI(110, ApplicationType.UI, ExecutionType.Scheduled),
    RealtimeUI(120, ApplicationType.UI, ExecutionType.Reatime),

    // WS
    FtpWS(210, ApplicationType.WS, ExecutionType.Scheduled),
    FtpFastWS(211, ApplicationType.WS, ExecutionType.Scheduled),
    RealtimeWS(220, ApplicationType.WS, ExecutionType.Reatime),
    ImmediateWS(230, ApplicationType.WS, ExecutionType.Immediate);

    public final int value;
    public final ApplicationType applicationType;
    public final ExecutionType executionType;

    public static enum ApplicationType {
        UI, WS
    }

    public static enum ExecutionType {
        Immediate, Reatime, Scheduled
    }

    ScheduleType(int value, ApplicationType applicationType, ExecutionType executionType) {
        this.value = value;
        this.applicationType = applicationType;
        this.executionType = executionType;
    }

    public boolean isUI() {
        return (applicationType == ApplicationType.UI);
    }

    public boolean isWs() {
        return (applicationType == ApplicationType.WS);
    }

    public boolean isScheduled() {
        return (executionType == ExecutionType.Scheduled);
    }

    public boolean isRealtime() {
        return (executionType == ExecutionType.Reatime);
    }

    public boolean isImmediate() {
        return (executionType == ExecutionType.Immediate);
    }

    public boolean isUIVisibleAndScheduled() {

        // True for FtpUI and FtpWS only: FtpFastWS is scheduled but excluded, and realtime or
        // immediate types are never scheduled.
        return isScheduled() && (this !=FtpFastWS);
    }

    public static ScheduleType intToType(Integer value) {
        // A null or zero code falls back to FtpUI; otherwise the codes are matched exactly, so 211
        // gives FtpFastWS.
        if (value == null || value == 0) {
            return FtpUI;
        }
        ScheduleType[] types = ScheduleType.values();
        for (ScheduleType type : types) {
            if (value == type.value) {
                return type;
            }
        }
        // Any code that is not zero and has no matching constant, such as 999, ends here.
        throw new IllegalArgumentException("Invalid schedule type value: " + value);
    }
}
