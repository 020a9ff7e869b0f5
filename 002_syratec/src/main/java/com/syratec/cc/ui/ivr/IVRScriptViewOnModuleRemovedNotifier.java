/*
 * Notifier that calls onModuleRemoved on each listener with the module and its item, before the
 * item leaves the view.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptViewOnModuleRemovedNotifier extends IVRScriptViewNotifier {

	private final IVRScriptModule	moduleItem;

	public IVRScriptViewOnModuleRemovedNotifier(Module module, IVRScriptModule moduleItem) {
		super(module);
		this.moduleItem = moduleItem;
	}

	@Override
	public void notify(IVRScriptViewListener listener) {
		listener.onModuleRemoved(module, moduleItem);
	}

}
