/*
 * Supplies the list of IVRVariable objects that an implementing object holds.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.ui.ivr.variable.IVRVariable;

import java.util.List;

public interface VariablesHolder
{
	public List<IVRVariable> getVariables();

}
