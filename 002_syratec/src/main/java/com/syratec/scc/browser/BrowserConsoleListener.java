/*
 * Callback that receives browser console messages one at a time.
 */
package com.syratec.scc.browser;

public interface BrowserConsoleListener {
	void onMessage(BrowserConsoleMessage msg);
}
