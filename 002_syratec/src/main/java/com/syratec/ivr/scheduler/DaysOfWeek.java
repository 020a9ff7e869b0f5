package com.syratec.ivr.scheduler;

import com.syratec.ivr.variables.TimeValue;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class DaysOfWeek extends TimeInterval {
    @XmlElementWrapper
    private ArrayList<Integer> days = new ArrayList<Integer>();

    /**
     * Every value is checked before any change, so a bad day leaves the current list as it was;
     * days follow Calendar.DAY_OF_WEEK, 1 to 7.
     */
    public void setDays(Collection<Integer> days) throws Exception {
        for (Integer day : days) {
            if (day > 7 || day < 1) {
                throw new Exception("Trying to set " + day + " as day of week. Must be between 1 and 7");
            }
        }
        this.days.clear();
        this.days.addAll(days);
        Collections.sort(this.days);
    }

    public Collection<Integer> getDays() {
        return days;
    }

    public void setEveryDay() {
        days.clear();
        for (int i = 1; i <= 7; i++) {
            days.add(i);
        }
    }

    @Override
    public boolean isNowInside(Calendar currentCalendar) throws Exception {
        // If the interval crosses midnight (e.g. Sunday 20:00 to Monday 5:00) and the current time
        // is before the end time, the interval started on the previous day, so that day is checked.
        if ((endTime.compareTo(beginTime) < 0) && TimeValue.createFromCalendar(currentCalendar).compareTo(endTime) < 0) {
            // This changes the caller's calendar too, so the interval check below also sees the
            // previous date.
            currentCalendar.add(Calendar.DATE, -1); // switch to the previous day; the day of week check uses this date
        }
        if (!days.contains(currentCalendar.get(Calendar.DAY_OF_WEEK))) {
            return false;
        }
        return isInsideTimeInterval(currentCalendar);
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder(super.toString());
        buff.append("Days of week: Days: ");
        if (days.isEmpty()) {
            buff.append("<NA>");
        } else {
            buff.append(StrUtils.join(days, ", "));
        }
        buff.append(" ").append(internalTimeIntervaToString());
        return buff.toString();
    }
}
