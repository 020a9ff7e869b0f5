/*
 * Callbacks that the argument table's editors use to write edits back by row index, plus a lookup
 * of type-matching variables.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Type;

import java.util.Collection;

public interface FunctionArgsModel {
	/**
	 * argumentIndex is the table row index, counted from 0.
	 */
	void setFunctionArgIsVariable(int argumentIndex, boolean isVariable);
	void setFunctionArgConstant(int argumentIndex, String constant);
	void setFunctionArgVariable(int argumentIndex, IVRVariable variable);
    Collection<IVRVariable> getFunctionArgAvailableVariables(Type type);
}
