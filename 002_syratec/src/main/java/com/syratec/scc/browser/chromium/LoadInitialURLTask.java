/*
 * Runnable that logs one URL through the browser's own logger and then loads that URL in the given
 * JxBrowser browser.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LoadInitialURLTask implements Runnable {

	private static final Logger LOG = LoggerFactory.getLogger(LoadInitialURLTask.class);
	private final String url;
	private final Browser browser;

	public LoadInitialURLTask(Browser browser, String url) {
		this.url = url;
		this.browser = browser;
	}

	@Override
	public void run() {
		try {
			LogUtils.log(browser).info("loading URL: {}", url);
			browser.loadURL(url);
		} catch (RuntimeException e) {
			LOG.warn("", e);
		}
	}
}
