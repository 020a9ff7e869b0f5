/*
 * Base for view notifiers; holds the module that each event is about.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;
import com.syratec.util.Notifier;

abstract public class IVRScriptViewNotifier implements Notifier<IVRScriptViewListener> {
	protected final Module module;

	public IVRScriptViewNotifier(Module module) {
		this.module = module;
	}
}
