/*
 * Holds one schedule event, a tag plus a TimeInterval that JAXB writes as a referenced element,
 * and makes deep copies of it. copy() rebuilds the interval by its concrete subtype (specific
 * date, date range or days of week). It creates fresh DateValue objects so the copy shares no
 * dates with the original. It then carries over the time zone, and either the all-day flag or the
 * begin and end times.
 */
package com.syratec.ivr.scheduler.domain;

import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.variables.DateValue;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.SneakyThrows;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@Data
public class EventValue implements Serializable {

    @XmlElementRef()
    private TimeInterval interval = new DaysOfWeek();
    private String tag = null;

    /**
     * SneakyThrows lets any checked exception raised while building the copy propagate without a
     * throws clause.
     */
    @SneakyThrows
    public EventValue copy() {

        EventValue eventValueCopy = new EventValue();
        eventValueCopy.setTag(tag);

        // If the interval is none of the three handled subtypes, the copy keeps its default
        // DaysOfWeek, and the common fields below are applied to that.
        if (interval instanceof SpecificDate) {
            SpecificDate si = new SpecificDate();
            DateValue oldDate = ((SpecificDate) interval).getDate();

            DateValue newDate = new DateValue(oldDate.isSecure(), oldDate.getYear(),
                    oldDate.getMonth(),
                    oldDate.getDay());

            si.setDate(newDate);
            eventValueCopy.interval = si;
        } else if (interval instanceof DateRange) {
            DateRange dr = new DateRange();

            DateValue oldFromDate = ((DateRange) interval).getBeginDate();
            DateValue newFromDate = new DateValue(oldFromDate.isSecure(), oldFromDate.getYear(),
                    oldFromDate.getMonth(),
                    oldFromDate.getDay());
            dr.setBeginDate(newFromDate);

            DateValue oldToDate = ((DateRange) interval).getEndDate();
            DateValue newToDate = new DateValue(oldToDate.isSecure(), oldToDate.getYear(),
                    oldToDate.getMonth(),
                    oldToDate.getDay());
            dr.setEndDate(newToDate);

            eventValueCopy.interval = dr;
        } else if (interval instanceof DaysOfWeek) {
            DaysOfWeek dow = new DaysOfWeek();

            // Only the days reference is handed over; unlike the dates above, no new container is
            // built here.
            dow.setDays(((DaysOfWeek) interval).getDays());

            eventValueCopy.interval = dow;
        }

        // copy the rest
        eventValueCopy.interval.setTimeZone(interval.getTimeZone());
        // For all-day events the begin and end times are not copied; otherwise both are set
        // together through setTimeInterval.
        if (interval.isAllDay()) {
            eventValueCopy.interval.setAllDay(true);
        } else {
            eventValueCopy.interval.setAllDay(false);
            eventValueCopy.interval.setTimeInterval(interval.getBeginTime(),
                    interval.getEndTime());
        }
        return eventValueCopy;
    }
}
