package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.util.DayOfWeek;

import java.io.Serializable;

/**
 * Makes the id of a purge slot from its domain, day and hour ("domainId:dayIndex:hour").
 */
public class DomainPurgeScheduleIdConverter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Example: domain 7, a day whose index is 2 and hour 14 give "7:2:14". A null day leaves its
     * part empty, giving "7::14".
     */
    public String toString(long domainId, DayOfWeek day, int hour) {
        return domainId + ":" + (day == null ? "" : String.valueOf(day.getDayIndex())) + ":" + hour;
    }
}
