/*
 * Stores a calendar date as separate year, month (1 to 12) and day fields and converts between
 * them and java.util.Calendar, whose months run from 0. A date can come from a Calendar, from
 * explicit numbers, from another value's toDate triple, or from a string wrapped in a StringValue,
 * and all of these end in init. Date arithmetic uses daylight-saving-free midnight calendars from
 * toCalendar, so getDifference and getAdditon work in whole days. Equality and hashing use only
 * the three date fields, never the secure flag.
 */
package com.syratec.ivr.variables;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class DateValue extends Value {
	/**
	 * Days per month in a common year, indexed by month minus one; February's extra day is added
	 * in check.
	 */
	private static int daysInMonth[] = new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    protected int year;
    protected int month;
    protected int day;
    
    /**
     * Defaults to today in the default zone, so create starts from a fully set object before
     * assign overwrites it.
     */
    DateValue() {
        this(false);
    }

    DateValue(boolean secure) {
        this(secure, Calendar.getInstance());
    }

    public DateValue(boolean secure, int year, int month, int day) {
        super();
        init(secure, new int[] { year, month, day });
    }
    
    public DateValue(boolean secure, Calendar cal) {
    	// Calendar.MONTH is zero-based, so March arrives as 2 and is stored as 3.
    	this(secure, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	public static DateValue create(boolean secure, String date) throws VariableException {
		DateValue value = new DateValue();
		value.assign(secure, date);
		return value;
	}
	
	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public void accept(ValueVisitor visitor) {
    	visitor.visit(this);
    }

    protected DateValue(boolean secure, int[] yearmonthday) {
        init(secure, yearmonthday);
    }

    private void init(boolean secure, int[] yearmonthday) {
        this.secure = secure;
        this.year = yearmonthday[0];
        this.month = yearmonthday[1];
        this.day = yearmonthday[2];
    }

    public Value assign(Value newValue) throws VariableException {
        // The other value decides how it becomes a date: a DateValue hands back its own triple,
        // and the secure flag is copied along with it.
        init(newValue.isSecure(), newValue.toDate());
        return this;
    }

    public Value assign(boolean secure, String strValue) throws VariableException {
        // Text is parsed by wrapping it in a StringValue and letting its toDate produce the
        // triple.
        return assign(new StringValue(secure, strValue));
    }

    /**
     * Compares year, then month, then day, returning -1, 0 or 1; an operand of another type ends
     * as TypeCastException rather than ClassCastException.
     */
    public int compareTo(Value value2) throws VariableException {
        try {
            DateValue anotherDate = (DateValue) value2;
            if (year < anotherDate.year)
                return -1;
            if (year > anotherDate.year)
                return 1;
            if (month < anotherDate.month)
                return -1;
            if (month > anotherDate.month)
                return 1;
            if (day < anotherDate.day)
                return -1;
            if (day <= anotherDate.day)
                return 0;
            return 1;
        } catch (ClassCastException ex) {
        }
        throw new TypeCastException("Cannot compare DateValue to another type");
    }

    public String convertToString() {
		// Month and day are zero-padded to two digits, so month 3 and day 7 print as -03-07 after
		// the year.
		return String.format("%d-%02d-%02d", year, month, day);
    }

    public void check() {
    	check(year, month, day);
    }
    
    public static void check(int year, int month, int day) {
    	// The month bounds are tested first and || short-circuits, so daysInMonth is only indexed
    	// with 0 to 11; February allows 29 days whenever the year is divisible by 4.
    	if (year < 0 || month < 1 || month > 12 || day < 1 || day > (year % 4 == 0 && month == 2 ? 29 : daysInMonth[month - 1]))
    		throw new RuntimeException("Date is out of range");
    }
    
    public static DateValue createCurrentDateValue(TimeZone timeZone) {
    	Calendar cal = Calendar.getInstance(timeZone);
        return new DateValue(false, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public Type getType() {
        return Type.DATE;
    }

    protected int[] toDate() throws TypeCastException {
        return new int[] {year, month, day};
    }
    
    public Calendar getCalendar() {
    	return getCalendar(TimeZone.getDefault());
    }
    
    public Calendar getCalendar(TimeZone timeZone) {
    	Calendar cal = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        // Time of day and milliseconds are zeroed so two calendars for the same date and zone
        // compare equal.
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    // midnight of this date with daylight saving ignored, so day differences stay whole
    Calendar toCalendar() {
    	Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DST_OFFSET, 0);
        return cal;
    }

    public static IntegerValue getDifference(DateValue d1, DateValue d2) throws VariableException {
    	// Subtracting two midnights and dividing down truncates toward zero: dates three days
    	// apart give 259,200,000 ms, which becomes 3, and the result is negative when d1 is the
    	// earlier date.
    	long res = d1.toCalendar().getTimeInMillis() - d2.toCalendar().getTimeInMillis();
    	return new IntegerValue(d1.isSecure() || d2.isSecure(), res / 1000 / 60 / 60 / 24);
    }

    public static DateValue getAdditon(DateValue d1, IntegerValue i1) throws VariableException {
    	Calendar cal = d1.toCalendar();
    	// Calendar.add rolls past month and year ends, so adding 1 to the last day of a month
    	// gives the first day of the next month.
    	cal.add(Calendar.DAY_OF_MONTH, (int) i1.toLong());
    	return new DateValue(d1.isSecure() || i1.isSecure(), cal);
    }

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof DateValue)) return false;
		DateValue other = (DateValue) o;
		// canEqual lets a subclass that overrides it refuse equality with a plain DateValue, which
		// keeps equals symmetric.
		if (!other.canEqual(this)) return false;
		if (this.getYear() != other.getYear()) return false;
		if (this.getMonth() != other.getMonth()) return false;
		if (this.getDay() != other.getDay()) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof DateValue;
	}

	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getYear();
		result = result * PRIME + this.getMonth();
		result = result * PRIME + this.getDay();
		return result;
	}

}
