package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.ui.mvc.AbstractDialogModel;

/**
 * Business model for the authentication profile tab. It holds no state of its
 * own, so saving does nothing.
 */
public class AuthProfileTabModel extends AbstractDialogModel {

	private AuthProfileTabModel() {
	}

	public static AuthProfileTabModel create() {
		return new AuthProfileTabModel();
	}

	/**
	 * Nothing to persist here, so saving is a no-op.
	 */
	@Override
	public void save() {

	}
}
