/*
 * Stores a parent and child module at construction and, on notify, reports them to the given
 * listener as an added connection.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnConnectionAddedNotifier extends
		IVRScriptModelNotifier {
	
	private final Module parent;
	private final Module child;
	

	public IVRScriptModelOnConnectionAddedNotifier(Module parent, Module child) {
		this.parent = parent;
		this.child = child;
	}

	public void notify(IVRScriptModelListener listener) {
		listener.onConnectionAdded(parent, child);
	}

}
