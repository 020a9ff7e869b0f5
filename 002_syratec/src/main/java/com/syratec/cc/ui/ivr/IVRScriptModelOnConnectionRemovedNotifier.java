/*
 * Stores a parent and child module at construction and, on notify, reports them to the given
 * listener as a removed connection.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnConnectionRemovedNotifier extends
		IVRScriptModelNotifier {
	private final Module parent;
	private final Module child;

	public IVRScriptModelOnConnectionRemovedNotifier(Module parent, Module child) {
		this.parent = parent;
		this.child = child;
	}

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onConnectionRemoved(parent, child);
	}

}
