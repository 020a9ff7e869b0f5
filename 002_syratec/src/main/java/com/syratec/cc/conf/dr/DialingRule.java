/*
 * Holds one dialing rule's settings, with its start and end date-times each bit-packed into a
 * single long. Static helpers read and write one field of a packed value, and the public setters
 * check ranges before they write. incDay and decDay move a packed date by one calendar day.
 * isFullProhibition combines decDay with the two restriction modes to tell whether the rule blocks
 * every time of every day. The time zone is kept as an id plus a transient cached object that is
 * rebuilt on demand.
 */
package com.syratec.cc.conf.dr;

import com.syratec.util.FlagsUtil;
import com.syratec.util.StateProvince;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Base class for all dailing rules
 */
public class DialingRule implements Serializable {

	private static final long serialVersionUID = 3987020927976736601L;

	/**
	 * The seven Calendar weekday constants; as a TreeSet it iterates in numeric order, SUNDAY (1)
	 * to SATURDAY (7).
	 */
	static final Set<Integer> allWeekDays = new TreeSet<Integer>();

	static {
		allWeekDays.add(Calendar.MONDAY);
		allWeekDays.add(Calendar.TUESDAY);
		allWeekDays.add(Calendar.WEDNESDAY);
		allWeekDays.add(Calendar.THURSDAY);
		allWeekDays.add(Calendar.FRIDAY);
		allWeekDays.add(Calendar.SATURDAY);
		allWeekDays.add(Calendar.SUNDAY);
	}

	/**
	 * Indexed from 0 = SUN; dowToString takes the name for each weekday flag position from here.
	 */
	private final static String dowTags[] = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };

	public enum DateRestriction {
		DAY_OF_WEEK,
		DATE_RANGE
	}

	public enum TimeRestriction {
		ALL_DAY,
		TIME_RANGE
	}

	protected String name;
	protected long id;

	/**
	 * Packed date-times in the layout described at MINUTES_MASK; at 0 every field, month and day
	 * included, reads as 0 until a setter fills it.
	 */
	protected long startDateTime = 0;
	protected long endDateTime = 0;

	protected List<String> values;

	protected StateProvince state;
	protected boolean enabled;

	private TimeRestriction timeRestriction = DialingRule.TimeRestriction.TIME_RANGE;
	private DateRestriction dateRestriction = DialingRule.DateRestriction.DATE_RANGE;
	/**
	 * Weekday flags as a 7-bit mask, range-checked by setDaysOfWeek and read together with the
	 * DAY_OF_WEEK restriction.
	 */
	protected int daysOfWeek;
	private boolean isManualCallsRestricted;
	private transient TimeZone cachedTimeZone = null;
	private String timeZoneID = null;

	// ** date is hold as long field
	protected static final int MINUTES_SHIFT = 6;
	/**
	 * Packed layout, from low to high bits: bits 0-5 unused, minutes in 6-11, hour in 12-16, day
	 * in 17-21, month in 22-25 and year from bit 26 up (32 bits). Each getter masks and then
	 * shifts down, and each setter clears its field and then ORs in the shifted value. For 09:30
	 * the hour and minute give 9<<12 | 30<<6 = 36864 + 1920 = 38784.
	 */
	protected static final long MINUTES_MASK = 0x3F << MINUTES_SHIFT;
	protected static byte getMinute(long dateTime) {
		return (byte) ((dateTime & MINUTES_MASK) >> MINUTES_SHIFT);
	}

	protected static long setMinute(long dateTime, long minute) {
		// The new value is OR-ed in without a mask, so it must fit the 6-bit field (0..63) or it
		// spills into the hour bits; the other single-field setters follow the same rule for their
		// widths.
		return (dateTime & (~MINUTES_MASK)) | (minute << MINUTES_SHIFT);
	}

	protected static final int HOURS_SHIFT = 12;
	protected final static long HOURS_MASK = 0x1F << HOURS_SHIFT;
	protected static byte getHour(long dateTime) {
		return (byte) ((dateTime & HOURS_MASK) >> HOURS_SHIFT);
	}

	protected static long setHour(long dateTime, byte hour) {
		return (dateTime & (~HOURS_MASK)) | (hour << HOURS_SHIFT);
	}

	protected static final int DAYS_SHIFT = 17;
	protected final static long DAYS_MASK = 0x1F << DAYS_SHIFT;
	protected static byte getDay(long dateTime) {
		return (byte) ((dateTime & DAYS_MASK) >> DAYS_SHIFT);
	}

	protected static long setDay(long dateTime, long day) {
		return (dateTime & (~DAYS_MASK)) | (day << DAYS_SHIFT);
	}

	protected static final int MONTHS_SHIFT = 22;
	protected final static long MONTHS_MASK = 0xF << MONTHS_SHIFT;
	protected static byte getMonth(long dateTime) {
		return (byte) ((dateTime & MONTHS_MASK) >> MONTHS_SHIFT);
	}

	protected static long setMonth(long dateTime, long month) {
		return (dateTime & (~MONTHS_MASK)) | (month << MONTHS_SHIFT);
	}

	protected static final int YEARS_SHIFT = 26;
	protected final static long YEARS_MASK = 0xFFFFFFFFL << YEARS_SHIFT;
	protected static int getYear(long dateTime) {
		// All 32 year bits fit the int cast; isLeap treats the value as a full calendar year such
		// as 2024.
		return (int)((dateTime & YEARS_MASK) >> YEARS_SHIFT);
	}

	protected static long setYear(long dateTime, long year) {
		return (dateTime & (~YEARS_MASK)) | (year << YEARS_SHIFT);
	}

	/**
	 * February is listed as 28; incDay and decDay add the 29th for leap years themselves. The
	 * array is indexed by month minus 1.
	 */
	private static final byte daysInMonths[] = { 31 /*January*/, 28/*February*/, 31 /*March*/, 30 /*April*/, 31 /*May*/, 30 /*June*/, 31 /*July*/, 31 /*August*/,
			30 /*September*/, 31 /*October*/, 30 /*November*/, 31 /*December*/};

	private static boolean isLeap(int year) {
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	/**
	 * Returns ldt one calendar day later and leaves hour and minute as they are. The stored month
	 * must be 1..12, because month - 1 indexes daysInMonths. Feb 28 2024 becomes Feb 29. Feb 29
	 * 2024 gives day 30, which is past 28 and is not 29, so it becomes Mar 1. Dec 31 2023 wraps to
	 * Jan 1 2024.
	 */
	protected static long incDay(final long ldt) {
		long dateTime = ldt;

		int month = getMonth(dateTime) - 1;
		byte day = getDay(dateTime);

		day ++;

		if(day > daysInMonths[month]) {
			int year = getYear(dateTime);

			// February 29 is kept in a leap year
			if (!((month == 1) && (isLeap(year)) && (day == 29))) {
				day = 1;
				month ++;
				if (month >= daysInMonths.length) {
					month = 0;
					dateTime = setYear(dateTime, year + 1);
				}

				// month is zero-based here, so it is stored back plus one.
				dateTime = setMonth(dateTime, month+1);
			}
		}

		return setDay(dateTime, day);
	}

	/**
	 * Returns ldt one calendar day earlier. When the day drops below 1 it becomes the last day of
	 * the previous month, so Mar 1 2024 becomes Feb 29 2024 and Jan 1 2024 becomes Dec 31 2023.
	 */
	protected static long decDay(final long ldt) {
		long dateTime = ldt;

		int month = getMonth(dateTime) - 1;
		byte day = getDay(dateTime);

		day --;

		if(day < 1) {
			int year = getYear(dateTime);

			// The post-decrement tests the old index, so January (0) wraps to December of the
			// previous year, while any other month just steps back one.
			if (month-- == 0) {
				month = 11;
				dateTime = setYear(dateTime, year - 1);
			}

			day = daysInMonths[month];
			// year was read before any decrement, which is still right here because stepping back
			// into February never changes the year.
			if (month == 1) {
				if (isLeap(year)) {
					day ++; // February 29
				}
			}

			dateTime = setMonth(dateTime, month+1);
		}

		return setDay(dateTime, day);
	}

	/**
	 * Unlike the single-field setters, each shifted value is masked here, so bits beyond a field's
	 * width are dropped rather than spilling into a neighbouring field.
	 */
	protected static long convertDateTime(long year, long month, long day, long hour, long minutes) {
		return ((year << YEARS_SHIFT) & YEARS_MASK)
				|	((month << MONTHS_SHIFT) & MONTHS_MASK)
				|	((day << DAYS_SHIFT) & DAYS_MASK)
				|	((hour << HOURS_SHIFT) & HOURS_MASK)
				|	((minutes << MINUTES_SHIFT) & MINUTES_MASK) ;

	}

	/**
	 * Debug text as month/day/year hour:minute followed by the raw long; numbers are not
	 * zero-padded, so 09:05 prints as 9:5.
	 */
	protected static String getDateTimeText(long dateTime) {
		return getMonth(dateTime) + "/" + getDay(dateTime) + "/" + getYear(dateTime) + " "
				+ getHour(dateTime) + ":" + getMinute(dateTime) + " ("+dateTime+")";
	}

	// protected: can be created only from subclasses
	protected DialingRule() {
	}

	/* package protected */void testSetRawValues(long startDateTime, long endDateTime) {
		// Writes the packed longs directly and skips the range checks of the individual setters.
		this.startDateTime = startDateTime;
		this.endDateTime = endDateTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// *****************************************************
	// Start day methods
	// *****************************************************

	/**
	 * Start date day value
	 */
	public byte getStartDay() {
		return getDay(startDateTime);
	}

	/**
	 * Sets start date day value
	 */
	public void setStartDay(byte startDay) {
		// Only 1..31 is checked, not the length of the stored month, so a day such as Feb 31 can
		// be stored.
		if (startDay < 1 || startDay > 31) {
			throw new IllegalArgumentException("Start day should be in range [1..31]");
		}

		startDateTime = setDay(startDateTime, startDay);
	}

	public byte getEndDay() {
		return getDay(endDateTime);
	}

	public void setEndDay(byte endDay) {
		if (endDay < 1 || endDay > 31) {
			throw new IllegalArgumentException("End day should be in range [1..31]");
		}

		endDateTime = setDay(endDateTime, endDay);
	}

	public byte getStartMonth() {
		return getMonth(startDateTime);
	}

	public void setStartMonth(byte startMonth) {
		if (startMonth < 1 || startMonth > 12) {
			throw new IllegalArgumentException("Start month should be in range [1..12]");
		}

		startDateTime = setMonth(startDateTime, startMonth);
	}

	public byte getEndMonth() {
		return getMonth(endDateTime);
	}

	public void setEndMonth(byte endMonth) {
		if (endMonth < 1 || endMonth > 12) {
			throw new IllegalArgumentException("End month should be in range [1..12]");
		}

		endDateTime = setMonth(endDateTime, endMonth);
	}

	public byte getStartHour() {
		return getHour(startDateTime);
	}

	public void setStartHour(byte startHour) {
		if (startHour < 0 || startHour > 23) {
			throw new IllegalArgumentException("Start hour should be in range [0..23]");
		}

		startDateTime = setHour(startDateTime, startHour);
	}

	public byte getEndHour() {
		return getHour(endDateTime);
	}

	public void setEndHour(byte endHour) {
		if (endHour < 0 || endHour > 23) {
			throw new IllegalArgumentException("End hour should be in range [0..23]");
		}

		endDateTime = setHour(endDateTime, endHour);
	}

	public byte getStartMinute() {
		return getMinute(startDateTime);
	}

	public void setStartMinute(byte startMinute) {
		if (startMinute < 0 || startMinute > 59) {
			throw new IllegalArgumentException("Start minute should be in range [0..59]");
		}

		startDateTime = setMinute(startDateTime, startMinute);
	}

	public byte getEndMinute() {
		return getMinute(endDateTime);
	}

	public void setEndMinute(byte endMinute) {
		if (endMinute < 0 || endMinute > 59) {
			throw new IllegalArgumentException("End minute should be in range [0..59]");
		}

		endDateTime = setMinute(endDateTime, endMinute);
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	public StateProvince getState() {
		return state;
	}

	public void setState(StateProvince state) {
		// A null state fails at this equals call with a NullPointerException, not the
		// IllegalArgumentException.
		if (state.equals(StateProvince.UNKNOWN)) {
			throw new IllegalArgumentException("United State or Canadian Province should be specified");
		}

		this.state = state;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public DateRestriction getDateRestriction() {
		return dateRestriction;
	}

	public void setDateRestriction(DateRestriction dateRestriction) {
		this.dateRestriction = dateRestriction;
	}

	public TimeRestriction getTimeRestriction() {
		return timeRestriction;
	}

	public void setTimeRestriction(TimeRestriction timeRestriction) {
		this.timeRestriction = timeRestriction;
	}

	public int getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(int daysOfWeek) {
		// 127 is all seven weekday bits set, which isFullProhibition reads as every day.
		if ((daysOfWeek < 0) || (daysOfWeek > 127)) {
			throw new IllegalArgumentException("The value of days of week lies in [0..127]");
		}

		this.daysOfWeek = daysOfWeek;
	}

	public long getId() {
		return id;
	}

	public boolean isManualCallsRestricted() {
		return isManualCallsRestricted;
	}

	public void setManualCallsRestricted(boolean isManualCallsRestricted) {
		this.isManualCallsRestricted = isManualCallsRestricted;
	}

	public TimeZone getTimeZone() {
		if (timeZoneID == null) {
			return null;
		}

		// cachedTimeZone is transient, so after deserialization it is null and gets rebuilt here
		// from the serialized timeZoneID.
		if (cachedTimeZone == null) {
			cachedTimeZone = TimeZone.getTimeZone(timeZoneID);
		}

		return cachedTimeZone;
	}

	public void setTimeZone(final TimeZone timeZone) {
		// Keeps the cached object and its id in step; only the id survives serialization.
		cachedTimeZone = timeZone;

		if (timeZone == null) {
			timeZoneID = null;
		} else {
			timeZoneID = timeZone.getID();
		}
	}

	public boolean isFixedTimeZoneSet() {
		return timeZoneID != null;
	}

	public boolean isFullProhibition() {
		// The time window covers the whole day either when the restriction is ALL_DAY or when the
		// start and end hour:minute are equal, such as 00:00 to 00:00.
		if (getTimeRestriction().equals(TimeRestriction.ALL_DAY) || ((getHour(startDateTime) == getHour(endDateTime)) && (getMinute(startDateTime) == getMinute(endDateTime)))) {
			if (getDateRestriction().equals(DateRestriction.DAY_OF_WEEK) && (getDaysOfWeek() == 127)) {
				return true;
			}
			if (getDateRestriction().equals(DateRestriction.DATE_RANGE)) {
				// A date range covers the whole year when the end falls exactly one day before the
				// start: a start of Jan 1 steps back to Dec 31 and matches an end of Dec 31. Only
				// month and day are compared, and the year is ignored.
				long _startDateTime = decDay(startDateTime);
				if (getMonth((_startDateTime)) == getMonth(endDateTime) && (getDay(_startDateTime)) == getDay(endDateTime)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String dowToString(final int dow) {
		// An empty mask returns no tags; otherwise each tag added keeps a trailing ", " separator,
		// the last one included.
		if (dow == 0) {
			return "";
		}
		final StringBuilder sb = new StringBuilder();
		// Mask position d pairs with dowTags[d], so tags come out in order from SUN to SAT.
		for (int d = 0; d < dowTags.length; d++) {
			if (FlagsUtil.isSet(dow, d)) {
				sb.append(dowTags[d]).append(", ");
			}
		}
		return sb.toString();
	}

	// ----------------------------------------
	// Object methods
	// ----------------------------------------

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("DialingRule [name=");
		builder.append(name);
		builder.append(", id=");
		builder.append(id);
		builder.append(", values=");
		builder.append(values);
		builder.append(", state=");
		builder.append(state);
		builder.append(", timeZoneID=");
		builder.append(timeZoneID);
		builder.append(", isManualCallsRestricted=");
		builder.append(isManualCallsRestricted);
		builder.append(", startDateTime=");
		builder.append(getDateTimeText(startDateTime));
		builder.append(", endDateTime=");
		builder.append(getDateTimeText(endDateTime));
		builder.append(", dateRestriction=");
		builder.append(dateRestriction);
		builder.append(", timeRestriction=");
		builder.append(timeRestriction);
		builder.append(", daysOfWeek=");
		builder.append("[").append(dowToString(daysOfWeek)).append("]");
		builder.append(", enabled=");
		builder.append(enabled);
		builder.append("]");
		return builder.toString();
	}

}
