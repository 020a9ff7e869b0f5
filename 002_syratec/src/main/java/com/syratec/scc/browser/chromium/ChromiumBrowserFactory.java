/*
 * Configures JxBrowser once per class load and creates lightweight browsers. Each browser gets its
 * own context, rooted in a per-name subdirectory of a versioned data folder. The static block
 * redirects java.util.logging output to SLF4J, tunes the IPC logger and Chromium switches, and
 * sets the Chromium directory, so all of this is in place before create or initialization first
 * runs. initialization does work only on macOS, where it initializes the browser core.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.util.LaunchUtils;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserCore;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.ProductInfo;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

public class ChromiumBrowserFactory {

	private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ChromiumBrowserFactory.class);
	/**
	 * Includes the library version, so each JxBrowser version keeps its own Chromium and data
	 * directories.
	 */
	private static final String CHROMIUM_DIR = LaunchUtils.FIVE9_DIR + "JxBrowser" + File.separator
			+ ProductInfo.getVersion();
	private static final String CHROMIUM_DATA_DIR = CHROMIUM_DIR + File.separator + "data";

	public static Browser create(String dataDir) {
		BrowserContext bc = new BrowserContext(
				new BrowserContextParams(CHROMIUM_DATA_DIR + File.separator + dataDir));
		return new Browser(BrowserType.LIGHTWEIGHT, bc);
	}

	public static void initialization() {
		if (LaunchUtils.IS_MACOS) {
			LOG.info("Trying to initialize JxBrowser core");
			BrowserCore.initialize();
			LOG.info("Initialization of JxBrowser core done");
		}
	}

	static {
		// intercept JUL messages and send them to slf4j
		LOG.info("redirecting JUL logging to slf4j");
		Logger[] julLoggers = new Logger[] {
				LogManager.getLogManager().getLogger(""),
				LoggerProvider.getIPCLogger(),
				LoggerProvider.getChromiumProcessLogger(),
				LoggerProvider.getBrowserLogger() };
		for (final Logger julLogger : julLoggers) {
			// Existing handlers are removed first, so each record goes only to the SLF4J bridge
			// and is not also printed by the default handlers.
			for (final Handler handler : julLogger.getHandlers()) {
				julLogger.removeHandler(handler);
			}
			julLogger.addHandler(new SLF4JBridgeHandler());
		}

		// set Mac-specific chromium parameters
		System.setProperty("com.apple.eawt.CocoaComponent.CompatibilityMode", "false");

		LOG.info("Setting JxBrowser-Chromium IPC logger level to WARNING");
		LoggerProvider.getIPCLogger().setLevel(Level.WARNING);

		LOG.info("Chromium default dir: {}", BrowserPreferences.getDefaultChromiumDir());
		LOG.info("Chromium default data dir: {}", BrowserPreferences.getDefaultDataDir());
		LOG.info("Chromium user-agent: {}", BrowserPreferences.getUserAgent());

		String chromiumSwitches = System.getenv("FIVE9_CHROMIUM_SWITCHES");
		if (chromiumSwitches != null) {
			// Splits on a backslash followed by a semicolon: a\;b yields the two switches a and b.
			BrowserPreferences.setChromiumSwitches(chromiumSwitches.split("\\\\;"));
		}

		LOG.info("Chromium switches: {}", BrowserPreferences.getChromiumSwitches());

		// The static field initializers run before this block, so CHROMIUM_DIR is already built
		// when it is set here.
		BrowserPreferences.setChromiumDir(CHROMIUM_DIR);

		LOG.info("Chromium dir: {}", BrowserPreferences.getChromiumDir());
		LOG.info("Product version: {}", ProductInfo.getVersion());
	}
}
