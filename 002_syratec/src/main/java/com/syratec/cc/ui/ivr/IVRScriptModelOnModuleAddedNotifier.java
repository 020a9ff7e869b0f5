/*
 * Stores a module and its IVRBranchType at construction and, on notify, passes both to the
 * listener's onModuleAdded.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnModuleAddedNotifier extends IVRScriptModelNotifier {
	private final Module module;
	private final IVRBranchType type;
	
	public IVRScriptModelOnModuleAddedNotifier(Module module, IVRBranchType type) {
		this.module = module;
		this.type = type;
	}

	public void notify(IVRScriptModelListener listener) {
		listener.onModuleAdded(module, type);
	}

}
