/*
 * Holds an arbitrary-precision decimal as a Value, together with its secure flag, and converts it
 * to long, double and plain text for the rest of the variable system. The static helpers compute a
 * sum, difference, product or quotient over any Values by converting each one through
 * toBigDecimal. They round the result HALF_UP to the requested scale, drop trailing zeros, and
 * mark the result secure if any operand was secure. Equality and hashing both use the double form,
 * so they agree with each other.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class NumericValue
  extends Value
{
  public static final int DEFAULT_PRECISION = 5;
  BigDecimal value;
  
  /**
   * Builds zero, non-secure. Type.createEmptyValue reaches this no-argument constructor
   * reflectively, so removing it breaks NUMERIC.createEmptyValue.
   */
  NumericValue()
  {
    this(false, BigDecimal.ZERO);
  }
  
  public NumericValue(boolean secure, String value)
  {
    this(secure, new BigDecimal(value));
  }
  
  @Override
  public void accept(ValueVisitor visitor)
  {
    visitor.visit(this);
  }
  
  public NumericValue(boolean secure, BigDecimal value)
  {
    this.secure = secure;
    this.value = value;
  }
  
  @Override
  public Value assign(Value newValue)
    throws VariableException
  {
    this.secure = newValue.isSecure();
    this.value = newValue.toBigDecimal();
    return this;
  }
  
  @Override
  public Value assign(boolean secure, String strValue)
    throws VariableException
  {
    try
    {
      this.secure = secure;
      this.value = new BigDecimal(strValue);
      return this;
    }
    catch (NumberFormatException e)
    {
      // The text goes into the message through SecureValue.create with the secure flag, not by
      // plain concatenation.
      throw new TypeCastException("Cannot convert string " + SecureValue.create(secure, strValue) + " to numeric (BigDecimal)");
    }
  }
  
  @Override
  public int compareTo(Value other)
    throws VariableException
  {
    // IntegerValue is widened to BigDecimal first. BigDecimal.compareTo ignores scale, so 2 and
    // 2.00 compare as 0.
    if ((other instanceof IntegerValue)) {
      return this.value.compareTo(((IntegerValue)other).toBigDecimal());
    }
    return this.value.compareTo(((NumericValue)other).value);
  }
  
  @Override
  public String convertToString()
  {
    // toPlainString avoids the exponent form that stripTrailingZeros can produce, so 1E+2 prints
    // as "100".
    return value.toPlainString();
  }
  
  public double getValue()
  {
    return this.value.doubleValue();
  }
  
  @Override
  protected long toLong()
    throws TypeCastException
  {
    // longValue drops the fraction toward zero: 2.9 gives 2 and -2.9 gives -2.
    return this.value.longValue();
  }
  
  @Override
  protected BigDecimal toBigDecimal()
    throws TypeCastException
  {
    return this.value;
  }
  
  @Override
  public Type getType()
  {
    return Type.NUMERIC;
  }
  
  public static NumericValue getSum(Collection<Value> args, int precision)
    throws VariableException
  {
    // An empty collection yields 0 with secure left false.
    BigDecimal value = new BigDecimal(new BigInteger("0"));
    boolean secure = false;
    for (Value v : args)
    {
      value = value.add(v.toBigDecimal());
      secure |= v.isSecure();
    }
    // With precision 2, 1.005 + 2 = 3.005 rounds HALF_UP to 3.01. With 1.1 + 2.9 = 4.0, scaling
    // gives 4.00, which is stripped to 4.
    value = value.setScale(precision, RoundingMode.HALF_UP).stripTrailingZeros();
    return new NumericValue(secure, value);
  }
  
  public static NumericValue getDifference(Value first, Value second, int precision)
    throws VariableException
  {
    return new NumericValue(first.isSecure() || second.isSecure(), 
      first.toBigDecimal().subtract(second.toBigDecimal()).setScale(precision, RoundingMode.HALF_UP).stripTrailingZeros());
  }
  
  public static NumericValue getProduct(Collection<Value> args, int precision)
    throws VariableException
  {
    // Starts from 1, so an empty collection yields 1, non-secure.
    BigDecimal value = new BigDecimal(new BigInteger("1"));
    boolean secure = false;
    for (Value v : args)
    {
      value = value.multiply(v.toBigDecimal());
      secure |= v.isSecure();
    }
    value = value.setScale(precision, RoundingMode.HALF_UP).stripTrailingZeros();
    return new NumericValue(secure, value);
  }
  
  public static NumericValue getQuotation(Value first, Value second, int precision)
    throws VariableException
  {
    try
    {
      BigDecimal dividend = first.toBigDecimal();
      // The scale passed to divide keeps non-terminating quotients finite. At precision 5, 1 / 3
      // gives 0.33333, and 2 / 4 gives 0.50000, which is stripped to 0.5. A zero divisor raises
      // ArithmeticException, which is rethrown as VariableException.
      return new NumericValue(first.isSecure() || second.isSecure(), 
        dividend.divide(second.toBigDecimal(), precision, RoundingMode.HALF_UP).setScale(precision, RoundingMode.HALF_UP).stripTrailingZeros());
    }
    catch (ArithmeticException e)
    {
      throw new VariableException(e);
    }
  }
  
  /**
   * Uses the scale of the variable's current value as the precision: 2.50 gives 2, 7 gives 0, and
   * 1E+2 gives -2. A null variable, or one holding null, falls back to DEFAULT_PRECISION.
   */
  public static int getPrecisionFromVariable(Variable var)
    throws VariableException
  {
    if ((var == null) || (var.isNull())) {
      return DEFAULT_PRECISION;
    }
    return var.getValue().toBigDecimal().scale();
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NumericValue)) {
      return false;
    }
    NumericValue other = (NumericValue)o;
    if (!other.canEqual(this)) {
      return false;
    }
    // Comparing double forms makes 1.5 and 1.50 equal, which BigDecimal.equals would not. Digits
    // beyond double precision take no part in the comparison.
    return Double.compare(getValue(), other.getValue()) == 0;
  }
  
  @Override
  protected boolean canEqual(Object other)
  {
    return other instanceof NumericValue;
  }
  
  @Override
  public int hashCode()
  {
    int result = 1;
    long bits = Double.doubleToLongBits(getValue());
    // Folds the double's bits the same way Double.hashCode does, so values that are equal under
    // equals hash alike.
    result = result * 59 + (int)(bits >>> 32 ^ bits);
    return result;
  }
}
