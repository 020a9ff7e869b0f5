/*
 * Creates Browser instances through ChromiumBrowserFactory, using one static data directory name
 * that every later create call shares.
 */
package com.syratec.scc.browser;

import com.syratec.scc.browser.chromium.ChromiumBrowser;
import com.syratec.scc.browser.chromium.ChromiumBrowserFactory;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

public final class BrowserFactory {
	
	/**
	 * Must be set before create; a null value ends up as the text null in the data path.
	 */
	private static String dataDir;
	
	public static Browser create() {
		com.teamdev.jxbrowser.chromium.Browser browser = ChromiumBrowserFactory.create(dataDir);
		return new ChromiumBrowser(browser, new BrowserView(browser));
	}

	private BrowserFactory() {
	}

	public static String getDataDir() {
		return dataDir;
	}

	public static void setDataDir(String dataDir) {
		BrowserFactory.dataDir = dataDir;
	}
}
