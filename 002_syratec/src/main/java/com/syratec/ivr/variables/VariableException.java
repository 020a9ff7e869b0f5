/*
 * Checked exception for variable operations, built from a message, a message plus cause, or a
 * cause alone.
 */
package com.syratec.ivr.variables;

public class VariableException extends Exception
{

	public VariableException(String message)
	{
		super(message);
	}

	public VariableException(String message, Throwable cause)
	{
		super(message, cause);
	}
	public VariableException(Throwable cause)
	{
		super(cause);
	}

}
