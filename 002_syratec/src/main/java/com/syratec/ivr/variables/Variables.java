/*
 * Contract for a set of variables looked up by name: reading and writing values and types,
 * fetching the Variable itself, filling one from a SecureValue, and collecting values selected by
 * an int attribute argument.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;
import com.syratec.util.Logger;

import java.util.Map;

public interface Variables
{
	public Value getValue(String name) throws VariableException;

	public Type getType(String name) throws VariableException;

	public void setValue(String name, Value value) throws VariableException;

	public Map<String, Value> getValues(int attr);

	public Variable getVariable(String name) throws VariableException;
	
	public void setFromSecureValue(String name, SecureValue secureValue) throws VariableException;
	
	public Logger getLogger();
}
