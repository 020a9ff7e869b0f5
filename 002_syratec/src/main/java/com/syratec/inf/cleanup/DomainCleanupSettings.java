package com.syratec.inf.cleanup;

import java.util.TimeZone;

/**
 * Settings of the domain data cleanup.
 */
public final class DomainCleanupSettings {

    /** System property naming the time zone of the cleanup schedules. */
    public static final String SCHEDULING_TIME_ZONE_PROPERTY = "com.syratec.cleanup.schedulingTimeZone";

    private DomainCleanupSettings() {
    }

    /** The id of the time zone in which cleanup hours are given; the server's zone by default. */
    public static String getSchedulingTimeZoneId() {
        // Read on every call, so a change to the property takes effect at once.
        return System.getProperty(SCHEDULING_TIME_ZONE_PROPERTY, TimeZone.getDefault().getID());
    }
}
