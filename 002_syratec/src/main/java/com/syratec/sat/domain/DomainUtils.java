package com.syratec.sat.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for the domain pages.
 */
public final class DomainUtils {

    private static final List<String> PURGE_HOURS;

    static {
        List<String> hours = new ArrayList<>(24);
        for (int hour = 0; hour < 24; hour++) {
            // "%02d" pads to two digits: hour 7 gives "07:00", and the list index equals the hour.
            hours.add(String.format("%02d:00", hour));
        }
        // Unmodifiable because every caller shares this one list.
        PURGE_HOURS = Collections.unmodifiableList(hours);
    }

    private DomainUtils() {
    }

    /** The hours of the day a purge can be scheduled at, "00:00" to "23:00"; hour i is bit i of a schedule's flags. */
    public static List<String> getPurgeHours() {
        return PURGE_HOURS;
    }
}
