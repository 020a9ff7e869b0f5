/*
 * Mirrors a browser's page title into its window's title bar, queuing each change on the Swing
 * event thread, where Swing components are updated.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class MyTitleListener implements TitleListener {
	private final JFrame frame;

	public MyTitleListener(JFrame frame) {
		this.frame = frame;
	}

	public void onTitleChange(TitleEvent e) {
		LogUtils.log(e.getBrowser(), "TitleListener.onTitleChange({})", e);
		// Without a frame, the title change is only logged.
		if (frame != null) {
			SwingUtilities.invokeLater(new UpdateTitleTask(frame, e.getTitle()));
		}
	}

	private static class UpdateTitleTask implements Runnable {
		private final JFrame frame;
		private final String title;

		public UpdateTitleTask(JFrame frame, String title) {
			this.frame = frame;
			this.title = title;
		}

		public void run() {
			frame.setTitle(title);
		}
	}
}
