/*
 * Immutable pair of a lead variable name and its dependent operand, used as one table row; neither
 * value is checked for null.
 */
package com.syratec.cc.ui.ivr.common.operation;

public class Assignment< TDependentOperand >
{
	private final String leadVariableName; 
	private final TDependentOperand OperationParameter;
	
	public Assignment( String variableName, TDependentOperand value )
	{
		this.leadVariableName = variableName;
		this.OperationParameter = value;
	}

	public String getLeadVariableName()
	{
		return leadVariableName;
	}

	public TDependentOperand getDependentOperand()
	{
		return OperationParameter;
	}
}
