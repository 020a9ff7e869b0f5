/*
 * Follows one download's progress events, drives a MyDownloadProgressMonitor dialog, and after
 * completion offers to open the file. The progress field doubles as a first-event flag: while it
 * is null, the listener hides the owning frame if the browser itself was pointed at the download
 * URL, and it opens the monitor dialog. Swing work is queued to the event thread, while the
 * confirm-and-open step runs on its own thread so this callback returns without waiting for the
 * user's answer.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.events.DownloadEvent;
import com.teamdev.jxbrowser.chromium.events.DownloadListener;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;

class MyDownloadListener implements DownloadListener {
	private final JFrame frame;
	private final Browser parentBrowser;
	private final BrowserView parentBrowserView;
	private final MyDownloadProgressMonitor monitor;
	private final Logger log;
	/**
	 * Last percentage shown; null until the first update arrives.
	 */
	private Integer progress;

	public MyDownloadListener(
			JFrame frame,
			Browser parentBrowser,
			BrowserView parentBrowserView,
			Logger log) {
		this.frame = frame;
		this.parentBrowser = parentBrowser;
		this.parentBrowserView = parentBrowserView;
		this.log = log;
		this.monitor = new MyDownloadProgressMonitor();
	}

	public void onDownloadUpdated(DownloadEvent e) {
		Logger log = this.log;
		log.trace("DownloadListener.onDownloadUpdated({})", e.getDownloadItem());

		final DownloadItem download = e.getDownloadItem();
		final JFrame frame = this.frame;
		final Browser parentBrowser = this.parentBrowser;

		// A download URL equal to the browser's own URL means the page itself was the download, so
		// its window has nothing to show and is hidden.
		if (progress == null && download.getURL().equals(download.getBrowser().getURL())) {
			log.info("hiding frame");
			if (frame != null) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						frame.setVisible(false);
					}
				});
			}
		}

		if (progress == null) {
			monitor.init(frame, parentBrowser, parentBrowserView, download.getDestinationFile());
			log.info("started download: {}", download.getDestinationFile());
		}

		// Only forward moves reach the monitor: with progress at 40, an event reporting 35 or 40
		// is skipped and one reporting 55 moves the bar to 55.
		if (progress == null || progress<download.getPercentComplete()) {
			progress = download.getPercentComplete();
			monitor.update(progress);
			log.info("download progress: {}%", progress);
		}

		if (download.isCompleted()) {
			log.info("download is completed: {}", download.getDestinationFile());
			monitor.dispose();
			// Same URL test as above: a window that existed only for this download is disposed
			// rather than left hidden.
			if (download.getURL().equals(download.getBrowser().getURL())) {
				log.info("disposing frame");
				SwingUtilities.invokeLater(new DisposeWindowTask(frame));
			}
			(new Thread(
					new OpenFileTask(log, download.getDestinationFile()),
					"Open Downloaded File Thread")).start();
		}
	}

	/**
	 * Asks the user, then tries to open the file in steps, each used only when the one before
	 * throws: the desktop's default application, then on Windows the rundll32 file protocol
	 * handler, and finally the containing folder.
	 */
	private static class OpenFileTask implements Runnable {
		private final Logger log;
		private final File file;

		public OpenFileTask(Logger log, File file) {
			this.log = log;
			this.file = file;
		}

		@Override
		public void run() {
			// A null parent centres the question on screen; any answer but Yes, including closing
			// the dialog, stops here.
			if (JOptionPane.showConfirmDialog(null, "Open the downloaded file?\n" + file,
					"Download completed", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				log.info("opening file declined by user: {}", file);
				return;
			}
			log.info("opening file using Desktop.getDesktop().open(): {}", file);
			try {
				Desktop.getDesktop().open(file);
				log.info("opening file using Desktop.getDesktop().open() finished: {}", file);
			} catch (IOException e) {
				log.warn("opening file using Desktop.getDesktop().open() failed", e);
				tryTheHardWay(file);
			} catch (RuntimeException e) {
				log.warn("opening file using Desktop.getDesktop().open() failed", e);
				tryTheHardWay(file);
			}
		}

		private void tryTheHardWay(File file) {
			try {
				// An unset os.name defaults to an empty string, which takes the non-Windows
				// branch.
				if (System.getProperty("os.name", "").startsWith("Windows")) {
					tryTheWinWay(file);
				} else {
					browse(file);
				}
			} catch (IOException e) {
				log.warn("file opening failed", e);
			} catch (RuntimeException e) {
				log.warn("file opening failed", e);
			}
		}

		private void tryTheWinWay(File file) throws IOException {
			log.info("opening file using rundll32: {}", file);
			try {
				Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", file.toString() });
				log.info("opening file using rundll32 finished: {}", file);
			} catch (IOException e) {
				log.warn("opening file using rundll32 finished failed", e);
				browse(file);
			} catch (RuntimeException e) {
				log.warn("opening file using rundll32 finished failed", e);
				browse(file);
			}
		}

		private void browse(File file) throws IOException {
			log.info("browsing to folder: {}", file.getParent());
			Desktop.getDesktop().open(file.getParentFile());
			log.info("browsing to folder finished: {}", file.getParent());
		}
	}
}
