/*
 * Trigger that fires at a wall-clock hour and minute in a named time zone, on the weekdays flagged
 * in a bit mask. getCalendar builds the next firing time by rolling today forward to an allowed
 * weekday. updateTriggered compares the current time against it. getNeededEvens asks for a daily
 * timer at that time plus a midnight event in the same zone. setCalendar takes the zone, hour and
 * minute back from a Calendar. Static helpers convert between the bit mask and Calendar day
 * numbers.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Event;
import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;
import com.syratec.cc.workflow.events.DailyTimerEvent;
import com.syratec.cc.workflow.events.MidnightEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class TimeTrigger extends TimeTriggerBase
{
	/**
	 * Sets bits 0 to 7. Bits 1 to 7 match Calendar.SUNDAY (1) through Calendar.SATURDAY (7); bit 0
	 * is not a weekday.
	 */
	public static final int ALL_DAYS = 0xFF;

	@XmlAttribute
	protected String timeZone = TimeZone.getDefault().getID();

	@XmlAttribute
	protected int hour;

	@XmlAttribute
	protected int min;

	@XmlAttribute
	protected int daysBits;

	/**
	 * Captures the current hour and minute in the default zone, on every weekday.
	 */
	public TimeTrigger() {
		setCalendar(Calendar.getInstance());
		this.daysBits = ALL_DAYS;
	}

	public TimeTrigger(int hour, int min, String timeZone, int daysBits) {
		this.hour = hour;
		this.min = min;
		this.timeZone = timeZone;
		this.daysBits = daysBits;
	}

	public String getTimeZone() {
		return timeZone;
	}

	@Override
	public Calendar getCalendar() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		// Rolls the date forward to the first allowed weekday. If daysBits has none of bits 1 to 7
		// set, the date stays today's.
		updateCalendarDay(cal);
		return cal;
	}

	private void updateCalendarDay(Calendar cal)
	{
		// make sure the calendar is for the right day
		while (!getDays(daysBits).isEmpty() && !isDaySet(cal.get(Calendar.DAY_OF_WEEK))) {
			cal.add(Calendar.DATE, 1);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			cal.getTimeInMillis();  // forces the calendar to recompute its fields
		}
	}

	@Override
	public void setCalendar(Calendar cal) {
		this.timeZone = cal.getTimeZone().getID();
		this.hour = cal.get(Calendar.HOUR_OF_DAY);
		this.min = cal.get(Calendar.MINUTE);
	}

	public void setDaysBits(int daysBits) {
		this.daysBits = daysBits;
	}

	public int getDaysBits() {
		return daysBits;
	}

	/**
	 * Checks bits 1 to 7 only, so bit 0 never shows up in the result.
	 */
	public static Collection<Integer> getDays(int daysBits) {
		Collection<Integer> c = new ArrayList<Integer>(7);
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			if (isDaySet(daysBits, day))
				c.add(day);
		}
		return c;
	}

	/**
	 * Starts from 0x1, so bit 0 is always set. For example, {SUNDAY, MONDAY} gives 0x1 | 0x2 | 0x4
	 * = 0x7, and getDays(0x7) returns [1, 2] again.
	 */
	public static int getDaysBits(Collection<Integer> days) {
		int bits = 0x1;
		for (Integer integer : days) {
			bits |= (1 << integer);
		}
		return bits;
	}

	public boolean isDaySet(int day) {
		return isDaySet(daysBits, day);
	}

	public static boolean isDaySet(int daysBits, int day) {
		// Day numbers index bits directly. With mask 0x7 and day 3 (TUESDAY), 0x7 & 0x8 = 0, so
		// the day is not set.
		return (daysBits & (1 << day)) != 0;
	}

	@Override
	public void accept(TriggerVisitor visitor){visitor.visit(this);}

	@Override
	public Trigger getCopy() {return new TimeTrigger(hour, min, timeZone, daysBits);}

	@Override
	public List<Event> getNeededEvens()
	{
		ArrayList<Event> events = new ArrayList<Event>();
		// At exactly 00:00, the timer event gets 1 as its third value instead of 0, so it is not
		// built the same as the MidnightEvent added below. The list always holds two events.
		if (hour == 0 && min == 0)
			events.add(new DailyTimerEvent(hour, min, 1, timeZone, daysBits));
		else
			events.add(new DailyTimerEvent(hour, min, 0, timeZone, daysBits));
		events.add(new MidnightEvent(timeZone));
		return events;
	}

	/**
	 * Calendar.compareTo compares instants, so the zones may differ. The flag becomes true once
	 * now reaches the firing time; on a day outside the mask, getCalendar points to a later day,
	 * so the flag stays false.
	 */
	public void updateTriggered()
	{
		Calendar cal = Calendar.getInstance();
		if (cal.compareTo(getCalendar()) < 0)
			triggered = false;
		else
			triggered = true;
	}

	/**
	 * Does not call super, so hashing and equality use only the four fields here and ignore
	 * inherited state such as the triggered flag.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + daysBits;
		result = prime * result + hour;
		result = prime * result + min;
		result = prime * result + ((timeZone == null) ? 0 : timeZone.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof TimeTrigger))
			return false;
		TimeTrigger other = (TimeTrigger) obj;
		if (daysBits != other.daysBits)
			return false;
		if (hour != other.hour)
			return false;
		if (min != other.min)
			return false;
		if (timeZone == null) {
			if (other.timeZone != null)
				return false;
		} else if (!timeZone.equals(other.timeZone))
			return false;
		return true;
	}
}
