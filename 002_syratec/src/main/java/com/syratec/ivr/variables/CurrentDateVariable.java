/*
 * Exposes a read-only built-in variable named __DATE__ whose value is rebuilt as the current date
 * on every getValue call, using the set time zone or, when none is set, the zone
 * Calendar.getInstance uses. Every write attempt throws, and clone copies the time zone onto a
 * fresh instance.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;
import com.syratec.ui.Strings;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CurrentDateVariable extends Variable {

	private TimeZone timeZone;

	public CurrentDateVariable() {
		// The DateValue given here is only the initial value; getValue never reads it and builds a
		// new one each time.
		super("__DATE__", Strings.TEXT_IVR_VARIABLE_CURRENT_DATE, new DateValue(false), 1);
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
	
    @Override
    public Value getValue() {
    	// A null zone is allowed and means the default zone.
    	TimeZone tz = timeZone == null ? Calendar.getInstance().getTimeZone() : timeZone;
    	return DateValue.createCurrentDateValue(tz);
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
    	CurrentDateVariable cdv = new CurrentDateVariable();
    	cdv.setTimeZone(this.timeZone);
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
