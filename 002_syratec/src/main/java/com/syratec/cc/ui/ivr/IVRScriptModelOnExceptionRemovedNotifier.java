/*
 * Stores a parent and child module at construction and, on notify, reports them to the given
 * listener through onExceptionRemoved.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnExceptionRemovedNotifier extends
		IVRScriptModelNotifier {
	private final Module parent;
	private final Module child;

	public IVRScriptModelOnExceptionRemovedNotifier(Module parent, Module child) {
		this.parent = parent;
		this.child = child;
	}

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onExceptionRemoved(parent, child);
	}

}
