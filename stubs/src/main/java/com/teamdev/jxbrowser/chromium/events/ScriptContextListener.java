/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears the script contexts of documents come and go. */
public interface ScriptContextListener {

    void onScriptContextCreated(ScriptContextEvent event);

    void onScriptContextDestroyed(ScriptContextEvent event);
}
