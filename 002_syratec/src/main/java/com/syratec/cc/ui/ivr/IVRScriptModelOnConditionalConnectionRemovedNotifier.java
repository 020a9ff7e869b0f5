/*
 * Holds one conditional-connection-removed event (parent, child and branch name) fixed at
 * construction, and replays it to whichever listener notify receives.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnConditionalConnectionRemovedNotifier extends
		IVRScriptModelNotifier {
	private final Module parent;
	private final Module child;
	private final String branchName;
	

	public IVRScriptModelOnConditionalConnectionRemovedNotifier(Module parent,
			Module child, String branchName) {
		this.parent = parent;
		this.child = child;
		this.branchName = branchName;
	}

	/**
	 * Fields are final, so one instance can be handed to several listeners and each gets the same
	 * three arguments.
	 */
	@Override
	public void notify(IVRScriptModelListener listener) {
		listener.onConditionalConnectionRemoved(parent, child, branchName);
	}

}
