/*
 * Signals that a value could not be converted to, parsed as or compared with another type, passing
 * a message, a cause or both to VariableException.
 */
package com.syratec.ivr.variables;

public class TypeCastException
  extends VariableException
{
  public TypeCastException(String message)
  {
    super(message);
  }
  
  public TypeCastException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public TypeCastException(Throwable cause)
  {
    super(cause);
  }
}
