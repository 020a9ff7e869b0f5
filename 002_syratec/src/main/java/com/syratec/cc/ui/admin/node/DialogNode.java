/*
 * Declares one openDialog method, taking no arguments and returning nothing, that implementing
 * types must provide.
 */
package com.syratec.cc.ui.admin.node;

public interface DialogNode {
	public void openDialog();
}
