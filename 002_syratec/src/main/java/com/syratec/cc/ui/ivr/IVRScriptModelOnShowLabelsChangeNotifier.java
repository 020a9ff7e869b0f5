/*
 * Stores the label visibility flag at construction and passes it to onShowLabelsChange on each
 * notify.
 */
package com.syratec.cc.ui.ivr;

public class IVRScriptModelOnShowLabelsChangeNotifier extends IVRScriptModelNotifier {
	
	private final boolean show;
	
	public IVRScriptModelOnShowLabelsChangeNotifier(boolean show) {
		this.show = show;
	}

	public void notify(IVRScriptModelListener listener) {
		listener.onShowLabelsChange(show);
	}

}
