/*
 * Forwards browser console messages to the SccJavaScript logger, formatting source, line, level
 * and text into one line and choosing the log level from the message level.
 */
package com.syratec.scc;

import com.syratec.scc.browser.BrowserConsoleListener;
import com.syratec.scc.browser.BrowserConsoleMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles log messages TeamDev Chromium browser writes to Java console.
 * 
 */
class SccBrowserConsoleListener implements BrowserConsoleListener {

    private static final Logger JS_LOG = LoggerFactory.getLogger("SccJavaScript");

    /**
     * Redirects existing TeamDev console messages to JS_LOG
     */
    @Override
    public void onMessage(BrowserConsoleMessage m) {
        String msg = "source:" + m.getSource() + ": line " + String.format("%1$3s", m.getLineNumber()) + ": " + m.getLevel() + ": " + m.getMessage();
        switch (m.getLevel()) {
        case DEBUG:
            JS_LOG.debug(msg);
            break;
        case LOG:
            // LOG-level messages go to trace, below the DEBUG-level ones, so they appear only when
            // trace is enabled for SccJavaScript.
            JS_LOG.trace(msg);
            break;
        case WARNING:
            JS_LOG.warn(msg);
            break;
        case ERROR:
            JS_LOG.error(msg);
            break;

        default:
            // Any other level is still logged, at warn, with a prefix marking it as unknown.
            JS_LOG.warn("JavaScript console message of an unknown level: " + msg);
            break;
        }
    }
}
