/*
 * Asked once for each URL load; ChromiumBrowser passes its boolean straight back to JxBrowser.
 */
package com.syratec.scc.browser;

public interface BrowserLoadHandler {

	boolean onLoad(String url);

}
