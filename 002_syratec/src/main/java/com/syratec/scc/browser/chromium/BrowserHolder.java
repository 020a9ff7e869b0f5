/*
 * Getter and setter pair that holds a JxBrowser browser instance.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;

public interface BrowserHolder {
	Browser getBrowser();
	void setBrowser(Browser browser);
}
