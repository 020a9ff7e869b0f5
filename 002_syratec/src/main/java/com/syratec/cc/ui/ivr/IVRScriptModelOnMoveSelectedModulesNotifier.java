/*
 * Stores a dx and dy offset at construction and, on notify, passes both to the listener's
 * onMoveSelectedModules.
 */
package com.syratec.cc.ui.ivr;

public class IVRScriptModelOnMoveSelectedModulesNotifier extends
		IVRScriptModelNotifier {
	
	private final int dx;
	private final int dy;
	
	public IVRScriptModelOnMoveSelectedModulesNotifier(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onMoveSelectedModules(dx, dy);
	}

}
