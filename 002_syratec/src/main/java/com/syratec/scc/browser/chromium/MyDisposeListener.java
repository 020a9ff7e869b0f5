/*
 * Reacts to a browser being disposed: it logs the event and, when a window was supplied, closes
 * that window on the Swing event thread through DisposeWindowTask.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class MyDisposeListener implements DisposeListener {
	private final JFrame frame;
	private final Browser browser;

	public MyDisposeListener(JFrame frame, Browser browser) {
		this.frame = frame;
		this.browser = browser;
	}

	public void onDisposed(DisposeEvent e) {
		LogUtils.log(browser, "DisposeListener.onDisposed()");
		// A null frame is allowed; then only the log line is written.
		if (frame != null) {
			SwingUtilities.invokeLater(new DisposeWindowTask(frame));
		}
	}
}
