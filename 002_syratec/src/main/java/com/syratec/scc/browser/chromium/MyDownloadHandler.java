/*
 * Accepts every download and moves it into a Downloads folder under the directory constant from
 * LaunchUtils, keeping the file name the browser proposed. It marks the file for deletion when the
 * JVM exits and attaches a MyDownloadListener that carries the frame, parent browser and view used
 * for progress display.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.util.LaunchUtils;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;

import javax.swing.JFrame;

import org.slf4j.Logger;

class MyDownloadHandler implements DownloadHandler {
	private final JFrame frame;
	private final Browser parentBrowser;
	private final BrowserView parentBrowserView;

	public MyDownloadHandler(JFrame frame, Browser parentBrowser, BrowserView parentBrowserView) {
		this.frame = frame;
		this.parentBrowser = parentBrowser;
		this.parentBrowserView = parentBrowserView;
	}

	@Override
	public boolean allowDownload(DownloadItem downloadItem) {
		Logger log = LogUtils.log(downloadItem.getBrowser());
		// Only the name of the proposed path survives: a proposed path ending in report.pdf
		// becomes report.pdf in that folder. The folder path is built by string concatenation, so
		// the constant must end with a separator.
		File destinationFile = new File(LaunchUtils.FIVE9_DIR + "Downloads", downloadItem.getDestinationFile().getName());
		downloadItem.setDestinationFile(destinationFile);
		log.info("DownloadHandler.allowDownload({})", downloadItem);
		// The file is removed when the JVM exits normally, so downloads do not outlive the
		// session.
		downloadItem.getDestinationFile().deleteOnExit();
		downloadItem.addDownloadListener(new MyDownloadListener(
				frame,
				parentBrowser,
				parentBrowserView,
				log));
		log.info("DownloadHandler.allowDownload({}): {}", downloadItem, true);
		return true;
	}
}
