/*
 * Hosts each popup browser in its own window, and shows that window only if the popup does not
 * start a download soon after setup. insertBrowser queues frame construction on the Swing event
 * thread and waits on a latch. SetupBrowserTask then runs on a separate thread, and its completion
 * callback wraps the download handler, releases the latch and starts a monitor thread. That
 * monitor waits 256 ms for a download; if none begins, it queues ShowBrowserViewTask and shows the
 * frame.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.PopupContainer;
import com.teamdev.jxbrowser.chromium.PopupHandler;
import com.teamdev.jxbrowser.chromium.PopupParams;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;

class MyPopupContainer implements PopupContainer {
	private final PopupParams popupParams;
	private final PopupHandler popupHandler;

	public MyPopupContainer(PopupParams popupParams, PopupHandler popupHandler) {
		this.popupParams = popupParams;
		this.popupHandler = popupHandler;
	}

	public void insertBrowser(Browser browser, Rectangle initialBounds) {
		Logger log = LogUtils.log(browser);
		log.info("PopupContainer.insertBrowser({})", initialBounds);

		// Counted down by SetupPopupBrowserTaskDone once the popup browser has been configured.
		CountDownLatch popupReadyLatch = new CountDownLatch(1);
		SwingUtilities.invokeLater(
				new SetupPopupBrowserFrameTask(
						popupParams,
						popupHandler,
						initialBounds,
						browser,
						new BrowserView(browser),
						popupReadyLatch));
		try {
			// Waits at most 4 seconds; on timeout or interruption the method still returns while
			// setup carries on in the background, and only a warning is logged.
			if (!popupReadyLatch.await(4, TimeUnit.SECONDS)) {
				log.warn("Waiting for popup browser construction timed out");
			}
		} catch (InterruptedException e) {
			log.warn("Waiting for popup browser construction was interrupted", e);
		}
	}

	private static class SetupPopupBrowserFrameTask implements Runnable {
		private final PopupParams popupParams;
		private final PopupHandler popupHandler;
		private final Rectangle initialBounds;
		private final Browser browser;
		private final BrowserView browserView;
		private final CountDownLatch popupReadyLatch;

		public SetupPopupBrowserFrameTask(
				PopupParams popupParams,
				PopupHandler popupHandler,
				Rectangle initialBounds,
				Browser browser,
				BrowserView browserView,
				CountDownLatch popupReadyLatch) {
			this.popupParams = popupParams;
			this.popupHandler = popupHandler;
			this.initialBounds = initialBounds;
			this.browser = browser;
			this.browserView = browserView;
			this.popupReadyLatch = popupReadyLatch;
		}

		@Override
		public void run() {
			JFrame frame = new JFrame();
			frame.setIconImage(JOptionPane.getFrameForComponent(browserView).getIconImage());
			frame.setTitle(popupParams.getTargetName());
			frame.getContentPane().setLayout(new BorderLayout());
			JComponent viewHolder = new JPanel(new BorderLayout());
			frame.getContentPane().add(viewHolder);
			viewHolder.add(new JLabel("Loading...", SwingConstants.CENTER));
			frame.pack();
			// The given bounds are used only when both sides exceed 64 pixels. For example, 0x0 or
			// 400x50 falls back to an 800x600 window placed by the platform, while 640x480 keeps
			// its given location and size.
			if (initialBounds.getSize().width>64 && initialBounds.getSize().height>64) {
				frame.setLocation(initialBounds.getLocation());
				frame.setSize(initialBounds.getSize());
			} else {
				frame.setLocationByPlatform(true);
				frame.setSize(new Dimension(800, 600));
			}

			// The frame is not shown here; DownloadMonitorTask makes it visible later. Closing it
			// disposes the window, which fires MyPopupWindowListener.windowClosed.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new MyPopupWindowListener(browser));

			// Setup runs on its own thread, and this object is handed over as the WhenDone
			// callback that continues the sequence.
			SetupBrowserTask.WhenDone whenSetupPopupBrowserDone = new SetupPopupBrowserTaskDone(viewHolder, popupReadyLatch);
			Browser parentBrowser = popupParams.getParent();
			BrowserView parentBrowserView = (parentBrowser != null) ? new BrowserView(parentBrowser) : null;
			(new Thread(
					new SetupBrowserTask(
							frame,
							browser, browserView,
							parentBrowser, parentBrowserView,
							popupHandler,
							whenSetupPopupBrowserDone),
					"Popup Browser Setup Thread")).start();
		}
	}

	private static class MyPopupWindowListener extends WindowAdapter {
		private final Browser browser;

		public MyPopupWindowListener(Browser browser) {
			this.browser = browser;
		}

		@Override
		public void windowClosed(WindowEvent e) {
			// Skips a browser that is already disposed; otherwise shutdown runs on a separate
			// thread, so windowClosed on the event thread returns at once.
			if (!browser.isDisposed()) {
				(new Thread(
						new ShutdownBrowserTask(browser),
						"Popup Browser Shutdown Thread")).start();
			}
		}
	}

	private static class SetupPopupBrowserTaskDone implements SetupBrowserTask.WhenDone {
		private final JComponent viewHolder;
		private final CountDownLatch popupReadyLatch;

		public SetupPopupBrowserTaskDone(JComponent viewHolder, CountDownLatch popupReadyLatch) {
			this.viewHolder = viewHolder;
			this.popupReadyLatch = popupReadyLatch;
		}

		@Override
		public void run(final Browser browser, final BrowserView browserView) {
			LogUtils.log(browser).info("Popup browser is set up");

			final CountDownLatch downloadStartedLatch = new CountDownLatch(1);
			// The handler installed during setup is captured and still makes the decision; the
			// wrapper only adds the signal that a download has begun.
			final DownloadHandler dh = browser.getDownloadHandler();
			browser.setDownloadHandler(new DownloadHandler() {
				@Override
				public boolean allowDownload(DownloadItem downloadItem) {
					downloadStartedLatch.countDown();
					return dh.allowDownload(downloadItem);
				}
			});

			// Released only after the wrapper is installed, so any download the popup starts from
			// here on passes through it.
			popupReadyLatch.countDown();

			(new Thread(
					new DownloadMonitorTask(downloadStartedLatch, browser, browserView, viewHolder),
					"Download Monitor Thread")).start();
		}
	}

	private static class DownloadMonitorTask implements Runnable {
		private final CountDownLatch downloadStartedLatch;
		private final Browser browser;
		private final BrowserView browserView;
		private final JComponent viewHolder;

		public DownloadMonitorTask(CountDownLatch downloadStartedLatch,
								   Browser browser,
								   BrowserView browserView,
								   JComponent viewHolder) {
			this.downloadStartedLatch = downloadStartedLatch;
			this.browser = browser;
			this.browserView = browserView;
			this.viewHolder = viewHolder;
		}

		public void run() {
			try {
				// No download within 256 ms counts as an ordinary popup: ShowBrowserViewTask is
				// queued with the view holder, then the frame is shown, in that order so the view
				// is placed first. A popup that downloads at once stays hidden.
				if (!downloadStartedLatch.await(256, TimeUnit.MILLISECONDS)) {
					final JComponent localViewHolder = viewHolder;
					SwingUtilities.invokeLater(new ShowBrowserViewTask(browser, browserView, localViewHolder));
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JOptionPane.getFrameForComponent(localViewHolder).setVisible(true);
						}
					});
				}
			} catch (HeadlessException e) {
				LogUtils.log(browser).warn("", e);
			} catch (InterruptedException e) {
				LogUtils.log(browser).warn("", e);
				// Restores the interrupt flag that the interrupted await cleared.
				Thread.currentThread().interrupt();
			}
		}
	}
}
