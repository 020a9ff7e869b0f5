/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A message that a page script wrote to the console. */
public class ConsoleEvent extends BrowserEvent {

    private static final long serialVersionUID = 1L;

    /** The console method that wrote the message. */
    public enum Level {
        DEBUG, LOG, WARNING, ERROR
    }

    private final Level level;
    private final int lineNumber;
    private final String message;
    private final String scriptSource;

    public ConsoleEvent(Browser browser, Level level, int lineNumber, String message, String source) {
        super(browser);
        this.level = level;
        this.lineNumber = lineNumber;
        this.message = message;
        this.scriptSource = source;
    }

    public Level getLevel() {
        return level;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getMessage() {
        return message;
    }

    /** The URL of the script that wrote the message. */
    @Override
    public String getSource() {
        return scriptSource;
    }

    @Override
    public String toString() {
        return "ConsoleEvent[level=" + level + ", source=" + scriptSource + ", line=" + lineNumber + "]";
    }
}
