/*
 * Carries no data; notify just calls the listener's onSelectedModuleChange.
 */
package com.syratec.cc.ui.ivr;

public class IVRScriptModelOnSelectedModuleChangeNotifier extends
		IVRScriptModelNotifier {

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onSelectedModuleChange();
	}

}
