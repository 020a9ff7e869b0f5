/*
 * Exposes a read-only built-in variable named __TIME__ that returns the current time each time
 * getValue is called, in the set time zone or, when that is null, in the default one. Assigning or
 * converting into it throws, and clone passes the time zone on to the new instance.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;
import com.syratec.ui.Strings;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CurrentTimeVariable extends Variable {

	private TimeZone timeZone;

	public CurrentTimeVariable() {
		super("__TIME__", Strings.TEXT_IVR_VARIABLE_CURRENT_TIME, new TimeValue(false), 1);
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
	
    @Override
    public Value getValue() {
    	TimeZone tz = timeZone == null ? Calendar.getInstance().getTimeZone() : timeZone;
    	// Building the value on each call means two reads made moments apart can differ.
    	return TimeValue.createCurrentTimeValue(tz);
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
    	CurrentTimeVariable ctv = new CurrentTimeVariable();
    	ctv.setTimeZone(this.timeZone);
        return ctv;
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
