/*
 * Represents a time of day as minutes since midnight, so 09:05 is 545, and derives hours and
 * minutes by division and remainder. Values come from the constructors, from Calendar fields, or
 * from assign, which reuses any Value's toTime, including StringValue's parsing. The arithmetic
 * helpers subtract two times to get minutes and add a minute offset with a range check.
 */
package com.syratec.ivr.variables;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class TimeValue
  extends Value
{
  /**
   * Constructors store hour * 60 + minute without checking, so hour 25 gives 1500. Only check and
   * getAddition test the range.
   */
  protected int minutes;
  
  TimeValue()
  {
    this(false);
  }
  
  TimeValue(boolean secure)
  {
    this(secure, 0, 0);
  }
  
  public TimeValue(boolean secure, int hour, int minute)
  {
    this.secure = secure;
    this.minutes = (hour * 60 + minute);
  }
  
  @Override
  public void accept(ValueVisitor visitor)
  {
    visitor.visit(this);
  }
  
  protected TimeValue(boolean secure, int[] hourminute)
  {
    init(secure, hourminute);
  }
  
  private void init(boolean secure, int[] hourminutes)
  {
    this.secure = secure;
    this.minutes = (hourminutes[0] * 60 + hourminutes[1]);
  }
  
  @Override
  public Value assign(Value newValue)
    throws VariableException
  {
    // newValue.toTime supplies [hour, minute]; for example, StringValue parses "0130p" into [13,
    // 30].
    init(newValue.isSecure(), newValue.toTime());
    return this;
  }
  
  @Override
  public Value assign(boolean secure, String strValue)
    throws VariableException
  {
    // Going through a temporary StringValue reuses its time parsing and range check.
    StringValue str = new StringValue(secure, strValue);
    return assign(str);
  }
  
  @Override
  public int compareTo(Value other)
    throws VariableException
  {
    try
    {
      TimeValue anotherTime = (TimeValue)other;
      if (this.minutes > anotherTime.minutes) {
        return 1;
      }
      // Once the greater case is ruled out, >= holds only when the two are equal.
      if (this.minutes >= anotherTime.minutes) {
        return 0;
      }
      return -1;
    }
    catch (ClassCastException e)
    {
      throw new TypeCastException("Cannot compare TimeValue to another type");
    }
  }
  
  @Override
  public String convertToString()
  {
    // 545 minutes formats as "09:05".
    return String.format("%02d:%02d", new Object[] { Integer.valueOf(this.minutes / 60), Integer.valueOf(this.minutes % 60) });
  }
  
  public void check()
    throws VariableException
  {
    try
    {
      check(this.minutes / 60, this.minutes % 60);
    }
    catch (VariableException e)
    {
      // On failure, minutes are wrapped into 0..1439 before the exception is rethrown. 1500
      // becomes 60 (01:00), and -30 stays -30 after % and then becomes 1410 (23:30). The object
      // stays usable even though the caller still sees the exception.
      this.minutes %= 1440;
      if (this.minutes < 0) {
        this.minutes += 1440;
      }
      throw e;
    }
  }
  
  public static void check(int hour, int minute)
    throws VariableException
  {
    // Valid hours are 0..23 and valid minutes 0..59, so 24:00 is rejected.
    if ((hour < 0) || (hour > 23) || (minute < 0) || (minute > 59)) {
      throw new VariableException("Time is out of range: " + hour + ":" + minute);
    }
  }
  
  public static TimeValue createCurrentTimeValue(TimeZone timeZone)
  {
    Calendar cal = Calendar.getInstance(timeZone);
    // Field 11 is passed as the hour and field 12 as the minute, the same pair setTimeInCalendar
    // writes. The result is non-secure.
    return new TimeValue(false, cal.get(11), cal.get(12));
  }
  
  public static TimeValue createFromCalendar(Calendar cal)
  {
    return new TimeValue(false, cal.get(11), cal.get(12));
  }
  
  @Override
  protected int[] toTime()
    throws TypeCastException
  {
    return new int[] { this.minutes / 60, this.minutes % 60 };
  }
  
  @Override
  public Type getType()
  {
    return Type.TIME;
  }
  
  public static IntegerValue getDifference(TimeValue first, TimeValue second)
  {
    // The result is in minutes and is negative when first is earlier: 09:30 minus 10:00 gives -30.
    return new IntegerValue(first.isSecure() || second.isSecure(), first.minutes - second.minutes);
  }
  
  public static TimeValue getAddition(TimeValue time, IntegerValue offset)
    throws VariableException
  {
    TimeValue tmp = new TimeValue(time.isSecure() || offset.isSecure(), 0, 0);
    // The offset is in minutes. 23:30 plus 60 gives 1470, which check rejects, so a sum never
    // wraps past midnight here.
    tmp.minutes = ((int)(time.minutes + offset.toLong()));
    tmp.check();
    return tmp;
  }
  
  public int getHours()
  {
    return this.minutes / 60;
  }
  
  public int getMinute()
  {
    return this.minutes % 60;
  }
  
  public Calendar setTimeInCalendar(Calendar cal)
  {
    // The caller's Calendar is changed in place and returned. Fields 14 and 13 are zeroed, and the
    // minute and hour go into the 12/11 pair that createFromCalendar reads back.
    cal.set(14, 0);
    cal.set(13, 0);
    cal.set(12, this.minutes % 60);
    cal.set(11, this.minutes / 60);
    return cal;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TimeValue)) {
      return false;
    }
    TimeValue other = (TimeValue)o;
    if (!other.canEqual(this)) {
      return false;
    }
    return this.minutes == other.minutes;
  }
  
  @Override
  protected boolean canEqual(Object other)
  {
    return other instanceof TimeValue;
  }
  
  @Override
  public int hashCode()
  {
    int result = 1;
    // The hash depends only on minutes, matching equals.
    result = result * 59 + this.minutes;
    return result;
  }
}
