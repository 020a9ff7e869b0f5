/*
 * Notifier that calls onModuleAdded on each listener with the module and the view's whole
 * module-to-item map.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.util.Map;

public class IVRScriptViewOnModuleAddedNotifier extends IVRScriptViewNotifier {

	private final Map<Module, IVRScriptModule>	items;

	public IVRScriptViewOnModuleAddedNotifier(Module module, Map<Module, IVRScriptModule> items) {
		super(module);
		this.items = items;
	}

	@Override
	public void notify(IVRScriptViewListener listener) {
		listener.onModuleAdded(module, items);
	}

}
