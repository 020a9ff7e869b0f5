/*
 * Read-only view of one console message: its level, source, line and text.
 */
package com.syratec.scc.browser;

public interface BrowserConsoleMessage {

	public enum Level {
		DEBUG, LOG, WARNING, ERROR
	}

	Level getLevel();

	String getSource();

	int getLineNumber();

	String getMessage();

}
