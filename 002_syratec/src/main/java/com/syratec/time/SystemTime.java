/*
 * Serves the current time as millis, Date or Calendar from one static, replaceable TimeSource.
 * setTimeSource swaps in another clock for the whole process, and reset restores the system clock.
 */
package com.syratec.time;

import java.util.Calendar;
import java.util.Date;

public final class SystemTime
{
	private static final TimeSource defaultTimeSource = new TimeSource()
	{
		@Override
        public long currentTimeMillis()
		{
			return System.currentTimeMillis();
		}
	};

	private static TimeSource timeSource = defaultTimeSource;

	public static long asMillis()
	{
		return timeSource.currentTimeMillis();
	}

	public static Date asDate()
	{
		return new Date( timeSource.currentTimeMillis() );
	}


	public static Calendar asCalendar()
	{
		// Calendar.getInstance uses the default time zone and locale; only its instant is taken
		// from the source.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis( timeSource.currentTimeMillis() );
		return calendar;
	}

	public static void setTimeSource( TimeSource timeSource )
	{
		SystemTime.timeSource = timeSource;
	}

    public static void reset()
	{
		SystemTime.timeSource = defaultTimeSource;
	}

	private SystemTime()
	{
	}


	public static interface TimeSource
	{
		public long currentTimeMillis();
	}

}
