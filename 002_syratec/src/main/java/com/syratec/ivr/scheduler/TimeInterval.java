/*
 * Serves as the base for schedule time intervals. It keeps the daily window as a begin and end
 * hour and minute, an all-day flag and a time zone. Subclasses implement isNowInside(Calendar) and
 * can use isInsideTimeInterval to test the window against a calendar, usually the current time in
 * the interval's zone. The zone reaches XML only as its ID, through private accessors.
 */
package com.syratec.ivr.scheduler;

import com.syratec.ivr.variables.TimeValue;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class TimeInterval implements Serializable {
    @XmlTransient
    public static final TimeZone CALENDAR_TIMEZONE = TimeZone.getTimeZone("GMT"); // only HH and MM are kept, seconds and day, month and year are ignored
    /* time zone of time interval */
    @XmlTransient
    protected TimeZone timeZone = TimeZone.getDefault();

    /**
     * Both times start at 00:00, but isAllDay is true, so they are not used until setTimeInterval
     * sets real times.
     */
    protected TimeValue beginTime = new TimeValue(false, 0, 0);
    protected TimeValue endTime   = new TimeValue(false, 0, 0);
    protected boolean isAllDay = true;


    /* Returns true if now inside of this time interval, otherwise - false */
    public abstract boolean isNowInside(Calendar cal) throws Exception;

    public boolean isNowInside() throws Exception {
        // Uses the current moment in this interval's zone and throws if no zone is set.
        return isNowInside(getCurrentCalendar());
    }

    public Date getBeginTime(){
        // Returns the begin time on the epoch day in GMT, with seconds left at zero from Date(0).
        // For example, 09:30 gives 34,200,000 ms.
        Calendar cal = Calendar.getInstance(CALENDAR_TIMEZONE);
        cal.setTime(new Date(0));
        cal.set(Calendar.HOUR_OF_DAY, beginTime.getHours());
        cal.set(Calendar.MINUTE, beginTime.getMinute());
        return cal.getTime();
    }

    public Date getEndTime(){
        Calendar cal = Calendar.getInstance(CALENDAR_TIMEZONE);
        cal.setTime(new Date(0));
        cal.set(Calendar.HOUR_OF_DAY, endTime.getHours());
        cal.set(Calendar.MINUTE, endTime.getMinute());
        return cal.getTime();
    }

    public TimeZone getTimeZone() { return timeZone; }
    public void setTimeZone(TimeZone timeZone) { this.timeZone = timeZone; }
    public void setAllDay(boolean isAllDay) { this.isAllDay = isAllDay; }
    public boolean isAllDay() { return isAllDay; }
    /*
    Set time interval for scheduling
     */
    public void setTimeInterval(Date begin, Date end) throws Exception {
        // Only exactly equal Date values are rejected here.
        if(begin.equals(end)){
            throw new Exception("Begin Time must not be equal to End time") ;
        }

        Calendar cal = Calendar.getInstance(CALENDAR_TIMEZONE);
        cal.setTime(begin);
        beginTime = new TimeValue(false,cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

        cal.setTime(end);
        endTime = new TimeValue(false,cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

        // Setting a window always clears the all-day flag.
        setAllDay(false);
    }
    /**
     * Works to the minute, with the begin time included and the end time excluded. If begin comes
     * before end, both tests must pass. Otherwise the window wraps past midnight and either test
     * is enough. For 22:00 to 02:00: 23:15 passes through the begin test, 01:59 passes through the
     * end test, and 02:00 fails both.
     */
    protected final boolean isInsideTimeInterval(Calendar cal) throws Exception {
        if (isAllDay) return true;

        TimeValue temp = new TimeValue(false, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

        if (beginTime.compareTo(endTime) < 0)   // for example, [9am; 10am]
            return temp.compareTo(beginTime) >= 0 && temp.compareTo(endTime) < 0;
        else
            return temp.compareTo(beginTime) >= 0 || temp.compareTo(endTime) < 0;
    }

    public Calendar getCurrentCalendar() throws Exception {
        if(getTimeZone() == null) {
            throw new Exception("Time zone not set");
        }
        // The calendar holds the current moment in the interval's zone, so hour and minute checks
        // use local time there.
        return Calendar.getInstance(getTimeZone());
    }
    

    @XmlElement(name = "timeZoneID")
    private void setTimeZoneID(String timeZoneID) { 
        // JAXB sets the zone from its ID; an ID that TimeZone does not recognise becomes GMT.
        this.timeZone = TimeZone.getTimeZone(timeZoneID); 
    }
    
    private String getTimeZoneID() { 
        return this.timeZone.getID();
    }
    

    protected final String internalTimeIntervaToString() {
        return "Time interval: " + (isAllDay ? "All day" : beginTime.convertToString() + "-" + endTime.convertToString())
             + " time zone: " + timeZone.getID();
    }

    public String toString() {
        return internalTimeIntervaToString();
    }

}
