/*
 * Formats a DialingRule's prohibited time and date window as one line of text. A static block
 * derives a time pattern once from the default locale's short time format. The format helpers
 * create a new formatter on each call, and turn the rule's month, day, hour and minute fields into
 * Dates through getDate(). formatPrihibitedTimeDate() joins the time part and the date part.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Tools;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.UIUtils;
import com.google.common.annotations.VisibleForTesting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DRUtils {
	private static final String TIME_FORMAT_PATTERN;
	private static final String DATE_FORMAT_PATTERN = "MMMM d";

	static {
		// Get system 12/24 hour 
		// setting. US - 12 hour, 
		// UK - 24 hour etc
		String pattern = "hh:mm aa";
		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		if (timeFormat instanceof SimpleDateFormat) {
			// If the short format is not a SimpleDateFormat, the "hh:mm aa" fallback is kept.
			pattern = ((SimpleDateFormat)timeFormat).toPattern();
			//in some locales patterns for hour are just one 
			// char (h or H), add second char because we need 2 symbols.
			if (pattern.indexOf('h') == pattern.lastIndexOf('h'))
				pattern = pattern.replaceAll("h", "hh");

			if (pattern.indexOf('H') == pattern.lastIndexOf('H'))
				pattern = pattern.replaceAll("H", "HH");

			if (pattern.indexOf('k') == pattern.lastIndexOf('k'))
				pattern = pattern.replaceAll("k", "KK");

			if (pattern.indexOf('K') == pattern.lastIndexOf('K'))
				pattern = pattern.replaceAll("K", "KK");

		}
		TIME_FORMAT_PATTERN = pattern;
	}

	private DRUtils() {}

	private static DateFormat getTimeFormat() {
		// SimpleDateFormat is not thread-safe, so a new instance per call avoids sharing one. The
		// time uses the default locale; the date uses the locale from Tools.
		return new SimpleDateFormat(TIME_FORMAT_PATTERN);
	}

	private static DateFormat getDateFormat() {
		return new SimpleDateFormat(DATE_FORMAT_PATTERN, Tools.getCurrentLocale(Strings.class));
	}

	private static String formatDate(DialingRule dr) {
		DialingRule.DateRestriction dateRestriction = (dr).getDateRestriction();
		switch(dateRestriction) {
			case DATE_RANGE: {
				DateFormat dateFormat = getDateFormat();

				// For example, "January 5 - March 1".
				return String.format("%1$s - %2$s",
						dateFormat.format(getStartDate(dr)),
						dateFormat.format(getEndDate(dr)));
			}
			case DAY_OF_WEEK: {
				int days = (dr).getDaysOfWeek();

				// 127: all seven day flags set
				return days == 127
						? Strings.TEXT_EVERY_DAY 
								: days == 0 ? "" : UIUtils.getDaysString(FlagsUtil.getSetFlags(days << 1));
			}
			default: {
				return "";
			}
		}
	}

	private static String formatTime(DialingRule dr) {
		DialingRule.TimeRestriction timeRestriction = (dr).getTimeRestriction();
		switch(timeRestriction) {
		case TIME_RANGE: 
			DateFormat timeFormat = getTimeFormat();

			// Gives the start, TEXT_TO, the end and the zone name, with a trailing space; the zone
			// part is empty when no fixed zone is set.
			return String.format("%1$s %2$s %3$s %4$s ",
					timeFormat.format(getStartDate(dr)),
					Strings.TEXT_TO,
					timeFormat.format(getEndDate(dr)),
					getTimeZone(dr));
		case ALL_DAY:
			return Strings.TEXT_ALL_DAY;
		default:
			return "";
		}
	}

	private static String getTimeZone(DialingRule dr) {
		return getTimeZone(dr, System.currentTimeMillis());
	}

	@VisibleForTesting
	static String getTimeZone(DialingRule dr, long now) {
		Date nowDate = new Date(now);
		TimeZone tz = dr.getTimeZone();
		boolean dst = tz == null ? false : tz.inDaylightTime(nowDate);
		return dr.isFixedTimeZoneSet() ? 
				dr.getTimeZone().getDisplayName(dst,TimeZone.SHORT): "";
	}

	/**
	 * Month is 1-based, as the rule stores it, and is turned into Calendar's 0-based month. For
	 * example, 3 becomes Calendar.MARCH.
	 */
	public static Date getDate(int month, int day, int hour, int minute){
		Calendar c = Calendar.getInstance();

		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.MONTH, month-1);

		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		// Use a leap year so that February 29 is a valid day
		c.set(Calendar.YEAR, 0);

		return c.getTime();
	}

	public static Date getStartDate(DialingRule dr) {
		return getDate(dr.getStartMonth(),
				dr.getStartDay(), dr.getStartHour(), dr.getStartMinute());
	}

	public static Date getEndDate(DialingRule dr) {
		return getDate(dr.getEndMonth(),
				dr.getEndDay(), dr.getEndHour(), dr.getEndMinute());
	}

	public static String formatPrihibitedTimeDate(DialingRule value){
		return String.format("%1$s, %2$s",
				formatTime(value),
				formatDate(value));
	}
}
