package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

/**
 * Timeout and left time are in seconds, start time in milliseconds.
 */
public class Timer {
    // Timeout in seconds
    @Expose
    private Long timeout;
    @Expose
    private Long startedAt;
    @Expose
    private Long leftTime = 0L;

    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

    public Long getStartedAt() {
        return this.startedAt;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
        // Left time starts as the full timeout, which may be null if no timeout was set.
        leftTime = getTimeout(); // set left time to full timeout after timer start
    }

    public Long getLeftTime() {
        return this.leftTime;
    }

    /**
     * Recalculates the left time from the start moment, never going below zero.
     */
    public void recalculateLeftTime() {
        // calculate the spent time in Ms, and convert it to seconds
        Long spentSeconds = (long) Math.round((System.currentTimeMillis() - getStartedAt()) / 1000);
        // Integer division truncates before rounding, so 2999 ms counts as 2 seconds; throws if
        // start was never called.
        leftTime = timeout - spentSeconds;
        if (leftTime < 0) {
            leftTime = 0L; // prevent sending the negative value
        }
    }
}
