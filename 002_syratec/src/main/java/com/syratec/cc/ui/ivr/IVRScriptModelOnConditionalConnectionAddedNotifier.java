/*
 * Holds one conditional-connection-added event (parent, child and branch name) fixed at
 * construction, and replays it to whichever listener notify receives.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

public class IVRScriptModelOnConditionalConnectionAddedNotifier extends
		IVRScriptModelNotifier {
	
	private final Module parent;
	private final Module child;
	private final String branchName;
	

	public IVRScriptModelOnConditionalConnectionAddedNotifier(Module parent,
			Module child, String branchName) {
		this.parent = parent;
		this.child = child;
		this.branchName = branchName;
	}

	/**
	 * Fields are final, so one instance can be handed to several listeners and each gets the same
	 * three arguments.
	 */
	public void notify(IVRScriptModelListener listener) {
		listener.onConditionalConnectionAdded(parent, child, branchName);
	}

}
