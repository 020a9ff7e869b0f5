/*
 * Checked exception that can carry the limits a DNC update ran into: an interval start, its length
 * in hours, a bundle size and start and end hours. Only the six-argument constructor fills them;
 * otherwise the date is null and the four ints are 0.
 */
package com.syratec.cc.interfaces;

import java.util.Date;

/**
 * Reported by the server: dnc update is restricted.
 */
public class DncUpdateIsRestrictedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as given, not copied, so a change to the Date by a caller is seen
     * through getStartInterval.
     */
    private Date startInterval;
    private int lengthIntervalHrs;
    private int safeBundleSize;
    private int startHour;
    private int endHour;

    public DncUpdateIsRestrictedException() {
    }

    public DncUpdateIsRestrictedException(String message) {
        super(message);
    }

    public DncUpdateIsRestrictedException(String message, Date startInterval, int lengthIntervalHrs, int safeBundleSize, int startHour, int endHour) {
        super(message);
        this.startInterval = startInterval;
        this.lengthIntervalHrs = lengthIntervalHrs;
        this.safeBundleSize = safeBundleSize;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public Date getStartInterval() {
        return startInterval;
    }

    public int getLengthIntervalHrs() {
        return lengthIntervalHrs;
    }

    public int getSafeBundleSize() {
        return safeBundleSize;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }
}
