/*
 * Holds the dates, time of day, period type and weekdays of a scheduled run as plain fields;
 * nothing here compares or validates them.
 */
package com.syratec.ws.admin.service;

import java.util.Date;
import java.util.Set;

/**
 * When a scheduled import runs: dates, time of day, period and days of the week.
 */
public class ScheduleSettings {

    /**
     * Dates are stored by reference, so changing a Date after setting it changes this object too.
     * No check keeps startDate before endDate.
     */
    private Date startDate;
    private Date endDate;
    private Date runAfter;
    private SchedulePeriodType periodType;
    /**
     * A Set, so each weekday appears at most once; the reference is stored as passed.
     */
    private Set<DayOfWeek> daysOfWeek;

    public ScheduleSettings() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getRunAfter() {
        return runAfter;
    }

    public void setRunAfter(Date runAfter) {
        this.runAfter = runAfter;
    }

    public SchedulePeriodType getPeriodType() {
        return periodType;
    }

    public void setPeriodType(SchedulePeriodType periodType) {
        this.periodType = periodType;
    }

    public Set<DayOfWeek> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(Set<DayOfWeek> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
