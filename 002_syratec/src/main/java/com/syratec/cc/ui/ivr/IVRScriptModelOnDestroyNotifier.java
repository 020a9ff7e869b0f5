/*
 * Carries no data; notify just tells the listener to run onDestroy.
 */
package com.syratec.cc.ui.ivr;

public class IVRScriptModelOnDestroyNotifier extends IVRScriptModelNotifier {

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onDestroy();
	}

}
