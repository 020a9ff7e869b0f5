/*
 * Declares one lookup that returns variables for an item index within a parent script holder.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.variables.Variable;

import java.util.Collection;

public interface IvrScriptVariablesProvider {

	public Collection<Variable> getVariables( IvrScriptValueHolder parentScript, int itemIndex );
	
}
