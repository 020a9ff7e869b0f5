/*
 * Stores a user variable collection at construction and passes that same reference to
 * onUserVariablesUpdated on notify.
 */
package com.syratec.cc.ui.ivr;

import java.util.Collection;

public class IVRScriptModelOnUserVariablesUpdatedNotifier extends
		IVRScriptModelNotifier {
	
	private final Collection vars;
	
	public IVRScriptModelOnUserVariablesUpdatedNotifier(Collection vars) {
		this.vars = vars;
	}

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onUserVariablesUpdated(vars);
	}

}
