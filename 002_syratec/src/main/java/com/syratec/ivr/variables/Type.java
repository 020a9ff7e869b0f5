/*
 * Lists the variable types and ties each to its Value class, the comparison conditions it supports
 * and a name for logs. createEmptyValue builds a fresh instance of the mapped class through its
 * no-argument constructor. createValueFrom then feeds text into that instance's assign, so the
 * parsing rules live in each Value class. Assignment compatibility defaults to the same type only,
 * and ERROR also accepts INTEGER.
 */
package com.syratec.ivr.variables;

import com.syratec.ivr.common.Condition;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum Type
{
  STRING(StringValue.class, ComparisonTypeSet.FOR_STRING, "String"), 
  INTEGER(IntegerValue.class, ComparisonTypeSet.FOR_NON_STRING, "Integer"), 
  ERROR(ErrorCodeValue.class, ComparisonTypeSet.FOR_NON_STRING, "ErrorCode")
  {
    @Override
    public boolean canAssignValueOfType(Type type)
    {
      // ERROR widens the default same-type rule so INTEGER values can also be assigned to it.
      return (super.canAssignValueOfType(type)) || (type == Type.INTEGER);
    }
  }, 
  NUMERIC(NumericValue.class, ComparisonTypeSet.FOR_NON_STRING, "Numeric"), 
  CURRENCY(CurrencyValue.class, ComparisonTypeSet.FOR_NON_STRING, "Currency (dollar)"), 
  DATE(DateValue.class, ComparisonTypeSet.FOR_NON_STRING, "Date"), 
  TIME(TimeValue.class, ComparisonTypeSet.FOR_NON_STRING, "Time"), 
  CURRENCY_POUND(CurrencyPoundValue.class, ComparisonTypeSet.FOR_NON_STRING, "Currency (pound)"), 
  CURRENCY_EURO(CurrencyEuroValue.class, ComparisonTypeSet.FOR_NON_STRING, "Currency (euro)"), 
  KVLIST(KVListValue.class, ComparisonTypeSet.FOR_KVLIST, "List of key-value pairs");
  
  private final Class<? extends Value> valueClass;
  private final Set<Condition.ComparisonType> comparisonTypes;
  private final String logName;
  
  private Type(Class<? extends Value> valueClass, Set<Condition.ComparisonType> comparisonTypes, String logName)
  {
    this.valueClass = valueClass;
    this.comparisonTypes = comparisonTypes;
    this.logName = logName;
  }
  
  public Value createValueFrom(boolean secure, String strValue)
    throws VariableException
  {
    // For example, NUMERIC.createValueFrom(false, "1.50") yields a NumericValue of 1.50, while
    // malformed text fails inside the concrete assign.
    return createEmptyValue().assign(secure, strValue);
  }
  
  public Set<Condition.ComparisonType> getComparisonTypes()
  {
    return this.comparisonTypes;
  }
  
  public Value createEmptyValue()
  {
    try
    {
      // Class.newInstance needs an accessible no-argument constructor on every mapped class. Its
      // checked reflection failures are rethrown as unchecked exceptions.
      return this.valueClass.newInstance();
    }
    catch (InstantiationException e)
    {
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }
  
  public boolean canAssignValueOfType(Type type)
  {
    return this == type;
  }
  
  public String getLogName()
  {
    return this.logName;
  }
  
  public static Set<Type> all()
  {
    // Returns a new, mutable EnumSet on every call.
    return EnumSet.allOf(Type.class);
  }
  
  public static Set<Type> allExcept(Type exception)
  {
    // For example, allExcept(KVLIST) returns the other nine types.
    return EnumSet.complementOf(EnumSet.of(exception));
  }
  
  /**
   * The sets live in a nested class because enum constants are built before the enum's own static
   * fields are set. This holder is initialised on first use, during construction of the constants.
   */
  private static class ComparisonTypeSet
  {
    /**
     * The sets are unmodifiable and shared between constants. getComparisonTypes hands them out
     * directly, so callers cannot change them.
     */
    public static final Set<Condition.ComparisonType> FOR_STRING = Collections.unmodifiableSet(EnumSet.of(Condition.ComparisonType.EQUALS, Condition.ComparisonType.LIKE, Condition.ComparisonType.IS_NULL, Condition.ComparisonType.REGEXP));
    public static final Set<Condition.ComparisonType> FOR_NON_STRING = Collections.unmodifiableSet(EnumSet.of(Condition.ComparisonType.EQUALS, Condition.ComparisonType.LESS_THAN, Condition.ComparisonType.MORE_THAN, Condition.ComparisonType.IS_NULL));
    public static final Set<Condition.ComparisonType> FOR_KVLIST = Collections.unmodifiableSet(EnumSet.of(Condition.ComparisonType.EQUALS, Condition.ComparisonType.IS_NULL));
  }
}
