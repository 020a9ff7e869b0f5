/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Logger;

/** The java.util.logging loggers that the engine writes to. */
public final class LoggerProvider {

    private LoggerProvider() {
    }

    public static Logger getBrowserLogger() {
        return Logger.getLogger("com.teamdev.jxbrowser.chromium.Browser");
    }

    public static Logger getIPCLogger() {
        return Logger.getLogger("com.teamdev.jxbrowser.chromium.ipc");
    }

    public static Logger getChromiumProcessLogger() {
        return Logger.getLogger("com.teamdev.jxbrowser.chromium.process");
    }
}
