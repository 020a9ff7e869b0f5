/*
 * Hands out SLF4J loggers named after a browser's hash code, so log lines from one browser
 * instance share a logger name; the varargs form logs at info level.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils {

	public static void log(Browser browser, String format, Object... objects) {
		log(browser).info(format, objects);
	}

	public static Logger log(Browser browser) {
		return LoggerFactory.getLogger("JxBrowser4Chromium@" + browser.hashCode());
	}

	private LogUtils() {
		super();
	}
}
