/*
 * Schedule interval that is active only between a begin date/time and an end date/time. The check
 * is half-open: the moment is inside if it is at or after the earliest instant and before the
 * latest. A range that passes that test is then checked against the inherited daily time interval.
 */
package com.syratec.ivr.scheduler;

import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.VariableException;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class DateRange extends TimeInterval {
    protected DateValue beginDate;
    protected DateValue endDate;

    /**
     * Uses beginTime only when the range is not all day; otherwise the calendar keeps the time
     * that beginDate.getCalendar gives.
     */
    protected Calendar getEarliestTime() {
        Calendar cal = beginDate.getCalendar(timeZone);
        if (!isAllDay) {
            beginTime.setTimeInCalendar(cal);
        }
        return cal;
    }

    /**
     * When the end time is before the begin time the range wraps past midnight: with begin 22:00,
     * end 06:00 and end date D, the latest instant becomes D+1 at 06:00.
     */
    protected Calendar getLatestTime() {
        Calendar cal = endDate.getCalendar(timeZone);
        // set end time
        if (!isAllDay) {
            endTime.setTimeInCalendar(cal);
            try {
                if (endTime.compareTo(beginTime) < 0) {
                    // tomorrow
                    cal.add(Calendar.DATE, 1);
                }
            } catch (VariableException e) {
                throw new RuntimeException("Unexpected error", e);
            }
        } else {
            // 24:00:00
            cal.add(Calendar.DATE, 1);
        }
        return cal;
    }

    /**
     * The end bound is exclusive, so the latest instant itself counts as outside.
     */
    @Override
    public boolean isNowInside(Calendar currentCalendar) throws Exception {
        if (currentCalendar.getTimeInMillis() >= getEarliestTime().getTimeInMillis() &&
            currentCalendar.getTimeInMillis() < getLatestTime().getTimeInMillis()) {
            return isInsideTimeInterval(currentCalendar);
        } else {
            return false;
        }
    }

    public DateValue getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(DateValue beginDate) {
        this.beginDate = beginDate;
    }

    public DateValue getEndDate() {
        return endDate;
    }

    public void setEndDate(DateValue endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "Date range: " + beginDate.convertToString() + "-" + endDate.convertToString() + "," + internalTimeIntervaToString();
    }
}
