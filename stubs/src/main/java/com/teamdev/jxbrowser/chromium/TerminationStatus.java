/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** How a render process ended. */
public enum TerminationStatus {
    NORMAL_TERMINATION, ABNORMAL_TERMINATION, PROCESS_WAS_KILLED, PROCESS_CRASHED
}
