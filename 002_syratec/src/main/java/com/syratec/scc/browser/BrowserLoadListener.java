/*
 * Told when a main-frame load starts and when it finishes, through ChromiumBrowser's adapter.
 */
package com.syratec.scc.browser;

public interface BrowserLoadListener {
	void onStart();
	void onFinish();
}
