/*
 * Logs each load lifecycle event of a browser, from provisional and start loading through document
 * loaded to finish or failure, without changing any behaviour. The browser is taken from each
 * event, so one instance can serve several browsers; a finished main frame also gets a separate
 * info line.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

class MyLoadListener implements LoadListener {
	public MyLoadListener() {}

	public void onFinishLoadingFrame(FinishLoadingEvent e) {
		log(e.getBrowser(), "onFinishLoadingFrame({})", e);
		if (e.isMainFrame()) {
			LogUtils.log(e.getBrowser()).info("Main frame is loaded");
		}
	}

	public void onDocumentLoadedInFrame(FrameLoadEvent e) {
		log(e.getBrowser(), "onDocumentLoadedInFrame({})", e);
	}

	public void onDocumentLoadedInMainFrame(LoadEvent e) {
		log(e.getBrowser(), "onDocumentLoadedInMainFrame({})", e);
	}

	public void onFailLoadingFrame(FailLoadingEvent e) {
		// The error code is logged beside the event so that failures can be told apart.
		log(e.getBrowser(), "onFailLoadingFrame({}): {}", e, e.getErrorCode());
	}

	public void onStartLoadingFrame(StartLoadingEvent e) {
		log(e.getBrowser(), "onStartLoadingFrame({})", e);
	}

	public void onProvisionalLoadingFrame(ProvisionalLoadingEvent e) {
		log(e.getBrowser(), "onProvisionalLoadingFrame({})", e);
	}

	private static void log(Browser browser, String format, Object... args) {
		// Adds a prefix, so a format of onStartLoadingFrame({}) is logged as
		// LoadListener.onStartLoadingFrame({}).
		LogUtils.log(browser, "LoadListener." + format, args);
	}
}
