package com.syratec.nice;

/**
 * The workforce-optimization features that a user or user profile can have. Each feature has its
 * own bit in the enabling mask; screen recording needs the agent feature first.
 */
public enum NiceFeature {
    /**
     * Each mask is a distinct bit, so features combine with OR and are tested with AND. For
     * example, ADMINISTRATOR and NICE_AGENT together give 9.
     */
    ADMINISTRATOR(1L, null),
    SUPERVISOR(2L, null),
    REPORT_USER(4L, null),
    NICE_AGENT(8L, null),
    /**
     * NICE_AGENT must be declared above, since an enum constant cannot refer to a later one.
     */
    SCREEN_RECORDED_NICE_AGENT(16L, NICE_AGENT),
    NICE_AGENT_SCHEDULED_BY_IEX(32L, null);

    private final long enablingMask;
    private final NiceFeature predecessor;

    NiceFeature(long enablingMask, NiceFeature predecessor) {
        this.enablingMask = enablingMask;
        this.predecessor = predecessor;
    }

    public long getEnablingMask() {
        return enablingMask;
    }

    /** The feature that must be selected before this one can be, or null. */
    public NiceFeature getPredecessor() {
        return predecessor;
    }
}
