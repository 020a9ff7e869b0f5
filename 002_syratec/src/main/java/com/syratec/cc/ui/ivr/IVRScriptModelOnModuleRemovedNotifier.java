/*
 * Stores one module at construction and, on notify, passes it to the given listener's
 * onModuleRemoved.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnModuleRemovedNotifier extends
		IVRScriptModelNotifier {
	
	private final Module module;
	
	public IVRScriptModelOnModuleRemovedNotifier(Module module) {
		this.module = module;
	}

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onModuleRemoved(module);
	}

}
