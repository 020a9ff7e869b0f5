/*
 * Adapts a JxBrowser console event, already masked by ChromiumBrowser, to BrowserConsoleMessage.
 * It maps the level one to one and passes source, line and text through.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.scc.browser.BrowserConsoleMessage;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;

public class ChromiumBrowserConsoleMessage implements BrowserConsoleMessage {

	private final ConsoleEvent msg;

	ChromiumBrowserConsoleMessage(ConsoleEvent msg) {
		this.msg = msg;
	}

	@Override
	public BrowserConsoleMessage.Level getLevel() {
		switch (msg.getLevel()) {
			case DEBUG:
				return BrowserConsoleMessage.Level.DEBUG;
			case LOG:
				return BrowserConsoleMessage.Level.LOG;
			case WARNING:
				return BrowserConsoleMessage.Level.WARNING;
			case ERROR:
				return BrowserConsoleMessage.Level.ERROR;
			// A level other than the four known ones makes getLevel throw rather than pick a
			// mapping.
			default:
				throw new RuntimeException("Unknown console message level: " + msg.getLevel());
		}
	}

	@Override
	public String getSource() {
		return msg.getSource();
	}

	@Override
	public int getLineNumber() {
		return msg.getLineNumber();
	}

	@Override
	public String getMessage() {
		return msg.getMessage();
	}

}
