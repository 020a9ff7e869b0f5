/*
 * Exposes the JxBrowser browser behind a script-context event, which is used to reach its window
 * object.
 */
package com.syratec.scc.browser;

public interface BrowserScriptContextEvent {
	public com.teamdev.jxbrowser.chromium.Browser getBrowser();
}
