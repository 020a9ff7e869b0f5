/*
 * A one-shot time trigger that keeps its moment as epoch milliseconds plus a time-zone id.
 * setCalendar cuts a calendar down to the minute, and getCalendar rebuilds a calendar in the
 * stored zone. updateTriggered compares the moment with the clock.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Fires once, at a date and time in a time zone.
 */
@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class DateAndTimeTrigger extends TimeTriggerBase {

    /**
     * Overwritten by both constructors; it only holds until they run.
     */
    @XmlAttribute
    protected String timeZone = TimeZone.getDefault().getID();

    /** The moment, in milliseconds since the epoch, to the minute. */
    @XmlAttribute
    protected long time;

    /** Fires at the current minute. */
    public DateAndTimeTrigger() {
        // Takes the current time in the default zone, cut to the minute. For example, 10:15:42.500
        // becomes 10:15:00.000.
        setCalendar(Calendar.getInstance());
    }

    public DateAndTimeTrigger(long time, String timeZone) {
        this.time = time;
        this.timeZone = timeZone;
    }

    @Override
    public Calendar getCalendar() {
        // A new calendar on each call, so changes to it do not reach the trigger.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        cal.setTimeInMillis(time);
        return cal;
    }

    @Override
    public void setCalendar(Calendar cal) {
        // Works on a clone so the caller's calendar keeps its seconds.
        Calendar copy = (Calendar) cal.clone();
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        this.timeZone = cal.getTimeZone().getID();
        this.time = copy.getTimeInMillis();
    }

    public String getTimeZone() {
        return timeZone;
    }

    /** Marks the trigger fired once its moment has come. */
    public void updateTriggered() {
        // Can go back to false if time is later moved into the future.
        triggered = System.currentTimeMillis() >= time;
    }

    @Override
    public void accept(TriggerVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Trigger getCopy() {
        // The triggered flag is not copied.
        return new DateAndTimeTrigger(time, timeZone);
    }

    @Override
    public int hashCode() {
        return 31 * (int) (time ^ (time >>> 32)) + (timeZone == null ? 0 : timeZone.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof, unlike CampaignTrigger's exact class check, so a subclass instance can
        // compare equal.
        if (!(obj instanceof DateAndTimeTrigger)) {
            return false;
        }
        DateAndTimeTrigger other = (DateAndTimeTrigger) obj;
        return time == other.time && (timeZone == null ? other.timeZone == null : timeZone.equals(other.timeZone));
    }
}
