/*
 * Marker for a JxBrowser key event handler installed on the browser view.
 */
package com.syratec.scc.browser;

import com.teamdev.jxbrowser.chromium.InputEventsHandler;

import java.awt.event.KeyEvent;

public interface BrowserKeyFilter extends InputEventsHandler<KeyEvent> {
}
