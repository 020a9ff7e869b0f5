/*
 * Marker for a JxBrowser script-context listener, which is added to the browser unchanged.
 */
package com.syratec.scc.browser;

import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;

public interface BrowserScriptContextListener extends ScriptContextListener {
}
