/*
 * Exposes a read-only built-in variable named __DAY__ whose value is today's weekday number,
 * computed afresh on each getValue call in the set time zone or the default one. Writes throw, and
 * clone keeps the zone.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;
import com.syratec.ui.Strings;

import java.util.Calendar;
import java.util.TimeZone;

public class CurrentDayVariable extends Variable {

	private TimeZone timeZone;

	public CurrentDayVariable() {
		super("__DAY__", Strings.TEXT_IVR_VARIABLE_CURRENT_DAY, new IntegerValue(false), 1);
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
	
    @Override
    public Value getValue() {
    	TimeZone tz = timeZone == null ? Calendar.getInstance().getTimeZone() : timeZone;
    	Calendar cal = Calendar.getInstance(tz);
    	// Calendar.DAY_OF_WEEK counts from Sunday as 1 to Saturday as 7, so a Wednesday yields 4.
    	return new IntegerValue(false, cal.get(Calendar.DAY_OF_WEEK));
    }

	@Override
	public void convertFromSecureValue(SecureValue sv) {
		throw new UnsupportedOperationException("Cannot modify default variable");
	}

    @Override
    public void assign(Value newValue) {
    	throw new UnsupportedOperationException("Cannot modify default variable");
    }

    @Override
    public Object clone() {
    	CurrentDayVariable cdv = new CurrentDayVariable();
    	cdv.setTimeZone(this.timeZone);
        // Only the time zone is copied, since the value itself is never stored.
        return cdv;
    }
    
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
