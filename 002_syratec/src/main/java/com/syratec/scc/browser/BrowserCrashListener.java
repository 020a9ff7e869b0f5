/*
 * Callback told of each crash event the browser reports.
 */
package com.syratec.scc.browser;

public interface BrowserCrashListener {
	void onCrash(BrowserCrashEvent event);
}
