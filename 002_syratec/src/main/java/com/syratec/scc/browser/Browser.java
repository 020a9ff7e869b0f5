/*
 * Abstraction over an embedded browser. It covers loading and reloading pages, running JavaScript
 * with or without a result, key, load, console, crash and script-context hooks, clearing the cache
 * within a timeout, and exposing a Swing view. BrowserFactory returns ChromiumBrowser as its
 * implementation.
 */
package com.syratec.scc.browser;

import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;

public interface Browser {
	void loadURL(String url);
	void reload();
	JComponent getView();
	void dispose();
	void setKeyFilter(BrowserKeyFilter filter);
	void setLoadHandler(BrowserLoadHandler loadHandler);
	void addConsoleListener(BrowserConsoleListener listener);
	void addLoadListener(BrowserLoadListener listener);
	void addScriptContextListener(BrowserScriptContextListener listener);
	void removeScriptContextListener(BrowserScriptContextListener listener);
	void removeLoadListener(BrowserLoadListener listener);
	void executeJS(String script);
	BrowserJSValue executeJSAndReturnValue(String script);
	void addCrashListener(BrowserCrashListener browserCrashListener);
	boolean clearCache(long timeout, TimeUnit unit);
	void registerJSFunction(BrowserScriptContextEvent bsce, String name, BrowserJSFunction f);
}
