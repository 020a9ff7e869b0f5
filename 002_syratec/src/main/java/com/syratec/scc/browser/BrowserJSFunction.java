/*
 * Marker that names the JxBrowser JavaScript function callback type for this package.
 */
package com.syratec.scc.browser;

import com.teamdev.jxbrowser.chromium.JSFunctionCallback;

public interface BrowserJSFunction extends JSFunctionCallback {
}
