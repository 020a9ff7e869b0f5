/*
 * Single-method callback, onReload, through which code is notified of a reload.
 */
package com.syratec.scc;

public interface SccBrowserReloadHandler {
	void onReload();
}
