/*
 * Callbacks a script view sends when it adds, updates or removes the item of a module.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.util.Map;

interface IVRScriptViewListener {
	void onModuleAdded(Module module, Map<Module, IVRScriptModule> items);

	void onModuleUpdated(Module module, Map<Module, IVRScriptModule> items);

	void onModuleRemoved(Module module, IVRScriptModule moduleItem);
}
