/*
 * Limits a DateRange to one calendar day by keeping beginDate and endDate as the same value. It
 * overrides the earliest and latest time bounds. When the time window does not run forward, the
 * bounds fall back to that whole day, from its midnight up to the next midnight in the interval's
 * zone.
 */
package com.syratec.ivr.scheduler;

import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.VariableException;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.SneakyThrows;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SpecificDate extends DateRange {

	public SpecificDate() {
	}

	public DateValue getDate() {
	    // This compares references, not values, and then makes endDate the same object as
	    // beginDate so both ends point at one date.
	    if (endDate != beginDate)
	        endDate = beginDate;

	    return beginDate; //inherited date
	}

    @Override
    @SneakyThrows(VariableException.class)
    protected Calendar getEarliestTime() {
        // If the end time is after the begin time, the parent computes the bound. Otherwise, as
        // with equal times or an overnight window such as 22:00 to 02:00, the earliest time is the
        // start of the date.
        if (endTime.compareTo(beginTime) > 0)
            return super.getEarliestTime();
        else
            return beginDate.getCalendar(timeZone);
    }

    @Override
    @SneakyThrows(VariableException.class)
    protected Calendar getLatestTime() {
        if (endTime.compareTo(beginTime) > 0)
            return super.getLatestTime();
        else {
            // The latest time is the start of the following day, so the fallback covers the whole
            // date.
            Calendar cal = beginDate.getCalendar(timeZone);
            cal.add(Calendar.DATE, 1);
            return cal;
        }
    }

    public void setDate(DateValue d) {
    	// Both ends are set to the same object, which keeps getDate from changing anything.
    	beginDate = endDate = d;
    }

    @Override
    public String toString() {
        return "Date: " + beginDate.convertToString() + "," + internalTimeIntervaToString();
    }
}
