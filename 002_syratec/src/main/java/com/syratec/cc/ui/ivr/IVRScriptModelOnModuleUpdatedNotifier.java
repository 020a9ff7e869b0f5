/*
 * Stores one module at construction and, on notify, passes it to the given listener's
 * onModuleUpdated.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnModuleUpdatedNotifier extends
		IVRScriptModelNotifier {
	
	private final Module module;
	
	public IVRScriptModelOnModuleUpdatedNotifier(Module module) {
		this.module = module;
	}

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onModuleUpdated(module);
	}

}
