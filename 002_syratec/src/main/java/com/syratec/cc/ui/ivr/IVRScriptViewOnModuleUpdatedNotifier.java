/*
 * Notifier that calls onModuleUpdated on each listener with the changed module and the view's
 * module-to-item map.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.util.Map;

public class IVRScriptViewOnModuleUpdatedNotifier extends IVRScriptViewNotifier {

	private final Map<Module, IVRScriptModule>	items;

	public IVRScriptViewOnModuleUpdatedNotifier(Module module, Map<Module, IVRScriptModule> items) {
		super(module);
		this.items = items;
	}

	@Override
	public void notify(IVRScriptViewListener listener) {
		listener.onModuleUpdated(module, items);
	}

}
