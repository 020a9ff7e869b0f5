/*
 * Holds text as a Value, optionally tagged as a file-name reference made of a FileNameType and a
 * numeric id. While tagged, the text is built from those two parts, so plain consumers see a
 * readable form while isFileName, getFileNameType and getRecordingId expose the parts. The
 * conversion methods parse the text into a long, a BigDecimal, a date triple or an hour-minute
 * pair, and wrap parse failures in TypeCastException. Equality and hashing cover the text, the
 * file-name type and the id together.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;

import java.math.BigDecimal;
import java.util.StringTokenizer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class StringValue
  extends Value
{
  /**
   * The constructor maps null to "", and assign(boolean, String) rejects null.
   */
  protected String value;
  /**
   * Non-null only while this value stands for a file. Each assignment that stores plain text
   * resets it to null.
   */
  private FileNameType fileNameType;
  /**
   * Set only by the file-name constructor and by copying from a file-name source; other
   * assignments leave it unchanged.
   */
  private long id;
  
  public static enum FileNameType
  {
    GREETING,  VOICEMAIL,  RECORDING;
  }
  
  /**
   * Builds empty, non-secure text. Type.createEmptyValue calls this no-argument constructor
   * reflectively.
   */
  StringValue()
  {
    this(false);
  }
  
  StringValue(boolean secure)
  {
    this(secure, "");
  }
  
  public StringValue(boolean secure, String value)
  {
    this.secure = secure;
    this.value = (value == null ? "" : value);
  }
  
  public StringValue(FileNameType fileNameType, long id)
  {
    // The delegating call must be the first statement, so the null check can only follow it. For
    // example, VOICEMAIL with id 42 gives the text "VOICEMAIL, id=42".
    this(false, fileNameType + ", id=" + id);
    if (fileNameType == null) {
      throw new NullPointerException();
    }
    this.fileNameType = fileNameType;
    this.id = id;
  }
  
  /**
   * Returns a new instance on every call, so a caller can assign into it without affecting anyone
   * else.
   */
  public static StringValue emptyValue()
  {
    return new StringValue(false, "");
  }
  
  @Override
  public Value assign(Value newValue)
    throws VariableException
  {
    this.secure = newValue.isSecure();
    if ((newValue instanceof StringValue))
    {
      // For a file-name source, the type and id are copied and the text is rebuilt from them
      // rather than copied.
      if (((StringValue)newValue).isFileName())
      {
        this.fileNameType = ((StringValue)newValue).fileNameType;
        this.id = ((StringValue)newValue).id;
        this.value = (this.fileNameType + ", id=" + this.id);
        return this;
      }
      // A plain string source clears the file-name tag, so isFileName becomes false.
      this.fileNameType = null;
      this.value = ((StringValue)newValue).value;
      return this;
    }
    // Any non-string source is stored as its string form and drops file-name status.
    this.fileNameType = null;
    this.value = newValue.convertToString();
    return this;
  }
  
  @Override
  public Value assign(boolean secure, String strValue)
    throws VariableException
  {
    if (strValue == null) {
      // Unlike the constructor, which turns null into "", assignment refuses null outright.
      throw new IllegalArgumentException("StringValue.assign(String) method cannot get 'null' as argument");
    }
    this.secure = secure;
    this.fileNameType = null;
    this.value = strValue;
    return this;
  }
  
  @Override
  public void accept(ValueVisitor visitor)
  {
    visitor.visit(this);
  }
  
  @Override
  public int compareTo(Value other)
    throws VariableException
  {
    if (!(other instanceof StringValue)) {
      throw new TypeCastException("Cannot compare StringValue with another type");
    }
    // Orders lexicographically by UTF-16 code units, so "10" sorts before "9".
    return this.value.compareTo(((StringValue)other).value);
  }
  
  public String getValue()
  {
    return this.value;
  }
  
  @Override
  protected long toLong()
    throws TypeCastException
  {
    try
    {
      // parseLong accepts only an optional sign followed by digits, so " 12", "12.0" and "" all
      // fail.
      return Long.parseLong(this.value);
    }
    catch (NumberFormatException e)
    {
      throw new TypeCastException("Cannot convert string " + SecureValue.create(isSecure(), this.value) + " to Integer");
    }
  }
  
  @Override
  protected BigDecimal toBigDecimal()
    throws TypeCastException
  {
    try
    {
      // new BigDecimal rejects surrounding spaces but accepts exponent text such as "1.5E3".
      return new BigDecimal(this.value);
    }
    catch (NumberFormatException e)
    {
      throw new TypeCastException("Cannot convert string " + SecureValue.create(isSecure(), this.value) + " to Numeric");
    }
  }
  
  @Override
  protected int[] toDate()
    throws TypeCastException
  {
    try
    {
      // The separator decides the field order. With '-', the fields fill [0], [1], [2] in turn;
      // with '.', they fill [2], [1], [0]; with '/', they fill [1], [2], [0]. With no separator,
      // the trimmed text is read as four, two and two digits. '-' is tested first, so it wins when
      // several separators appear, and tokens beyond the third are ignored.
      int[] result = new int[3];
      if (this.value.indexOf("-") != -1)
      {
        StringTokenizer stk = new StringTokenizer(this.value, "-");
        result[0] = Integer.parseInt(stk.nextToken());
        result[1] = Integer.parseInt(stk.nextToken());
        result[2] = Integer.parseInt(stk.nextToken());
      }
      else
      {
        StringTokenizer stk;
        if (this.value.indexOf(".") != -1)
        {
          stk = new StringTokenizer(this.value, ".");
          result[2] = Integer.parseInt(stk.nextToken());
          result[1] = Integer.parseInt(stk.nextToken());
          result[0] = Integer.parseInt(stk.nextToken());
        }
        else
        {
          if (this.value.indexOf("/") != -1)
          {
            stk = new StringTokenizer(this.value, "/");
            result[1] = Integer.parseInt(stk.nextToken());
            result[2] = Integer.parseInt(stk.nextToken());
            result[0] = Integer.parseInt(stk.nextToken());
          }
          else
          {
            String s = this.value.trim();
            result[0] = Integer.parseInt(s.substring(0, 4));
            result[1] = Integer.parseInt(s.substring(4, 6));
            result[2] = Integer.parseInt(s.substring(6, 8));
          }
        }
      }
      // The parsed triple goes through DateValue.check before it is returned.
      DateValue.check(result[0], result[1], result[2]);
      return result;
    }
    catch (RuntimeException e)
    {
      // A NumberFormatException, a missing token from StringTokenizer or compact text that is too
      // short all end here as one TypeCastException, with the cause kept.
      throw new TypeCastException("Cannot convert data from string, invalid string value specified", e);
    }
  }
  
  @Override
  protected int[] toTime()
    throws TypeCastException
  {
    try
    {
      int[] result = new int[2];
      if (this.value.indexOf(':') >= 0)
      {
        // "H:M" form: "9:05" gives [9, 5], and any tokens after the second are ignored.
        StringTokenizer stk = new StringTokenizer(this.value, ":");
        result[0] = Integer.parseInt(stk.nextToken());
        result[1] = Integer.parseInt(stk.nextToken());
      }
      else
      {
        // The compact form reads the first four characters as HHMM. A fifth character of 'h', or
        // no fifth character, means 24-hour time.
        result[0] = Integer.parseInt(this.value.substring(0, 2));
        result[1] = Integer.parseInt(this.value.substring(2, 4));
        // optional fifth character: 'h' (24-hour), 'a' (am) or 'p' (pm)
        if ((this.value.length() == 5) && (this.value.charAt(4) != 'h'))
        {
          if ((this.value.charAt(4) != 'a') && (this.value.charAt(4) != 'p')) {
            throw new RuntimeException("Unknown time format specifier in " + SecureValue.create(isSecure(), this.value));
          }
          // 'p' adds 12 except when the hour is 12, and 'a' turns 12 into 0. So "0130p" gives
          // 13:30, "1200p" stays 12:00 and "1200a" gives 00:00.
          if (this.value.charAt(4) == 'p')
          {
            if (result[0] != 12) {
              result[0] += 12;
            }
          }
          else if (result[0] == 12) {
            result[0] = 0;
          }
        }
      }
      try
      {
        // Text that parses but is out of range, such as "2575", fails here with a message distinct
        // from the parse error.
        TimeValue.check(result[0], result[1]);
        return result;
      }
      catch (VariableException e)
      {
        throw new TypeCastException("Time is successfully parsed from string, but it is out of range: " + SecureValue.create(isSecure(), this.value));
      }
    }
    catch (RuntimeException e)
    {
      throw new TypeCastException("Cannot convert data from string, invalid string value specified", e);
    }
  }
  
  @Override
  public String convertToString()
  {
    return this.value;
  }
  
  @Override
  public Type getType()
  {
    return Type.STRING;
  }
  
  public boolean isFileName()
  {
    // The value counts as a file reference exactly when a FileNameType is present.
    return this.fileNameType != null;
  }
  
  public FileNameType getFileNameType()
  {
    return this.fileNameType;
  }
  
  public long getRecordingId()
  {
    return this.id;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StringValue)) {
      return false;
    }
    StringValue other = (StringValue)o;
    if (!other.canEqual(this)) {
      return false;
    }
    Object thisValue = getValue();
    Object otherValue = other.getValue();
    if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
      return false;
    }
    Object thisFileNameType = getFileNameType();
    Object otherFileNameType = other.getFileNameType();
    if (thisFileNameType == null ? otherFileNameType != null : !thisFileNameType.equals(otherFileNameType)) {
      return false;
    }
    // Two file references are equal only if text, type and id all match.
    return this.id == other.id;
  }
  
  @Override
  protected boolean canEqual(Object other)
  {
    return other instanceof StringValue;
  }
  
  @Override
  public int hashCode()
  {
    int result = 1;
    Object valueObject = getValue();
    result = result * 59 + (valueObject == null ? 43 : valueObject.hashCode());
    Object fileNameTypeObject = getFileNameType();
    result = result * 59 + (fileNameTypeObject == null ? 43 : fileNameTypeObject.hashCode());
    long idValue = this.id;
    // Folds the long id to an int by xoring its halves, as Long.hashCode does.
    result = result * 59 + (int)(idValue >>> 32 ^ idValue);
    return result;
  }
}
