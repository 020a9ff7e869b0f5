/*
 * Carries the day a schedule view now shows. The date is copied on the way in and on the way out,
 * so neither the sender nor a listener can change the event's day; null stays null.
 */
package com.syratec.ui.schedule.event;

import java.util.Date;
import java.util.EventObject;

/**
 * The day a schedule view shows has changed.
 */
public class DayChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Date day;

    public DayChangeEvent(Object source, Date day) {
        super(source);
        this.day = day == null ? null : new Date(day.getTime());
    }

    public Date getDay() {
        return day == null ? null : new Date(day.getTime());
    }
}
