/*
 * Implements the Browser abstraction on a JxBrowser browser and its Swing view, both created by
 * the caller. Most methods delegate directly. Listener and handler methods wrap the abstract
 * callbacks in small nested adapters that translate JxBrowser main-frame load, render-gone and
 * console events; console text passes through BrowserLogFilter first. Load listener adapters are
 * remembered in a map so they can be removed later. clearCache turns the asynchronous cache
 * clearing into a blocking call with a timeout.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.scc.browser.Browser;
import com.syratec.scc.browser.BrowserConsoleListener;
import com.syratec.scc.browser.BrowserCrashEvent;
import com.syratec.scc.browser.BrowserCrashListener;
import com.syratec.scc.browser.BrowserJSFunction;
import com.syratec.scc.browser.BrowserJSValue;
import com.syratec.scc.browser.BrowserKeyFilter;
import com.syratec.scc.browser.BrowserLoadHandler;
import com.syratec.scc.browser.BrowserLoadListener;
import com.syratec.scc.browser.BrowserLogFilter;
import com.syratec.scc.browser.BrowserScriptContextEvent;
import com.syratec.scc.browser.BrowserScriptContextListener;
import com.teamdev.jxbrowser.chromium.CertificateErrorParams;
import com.teamdev.jxbrowser.chromium.JSFunctionCallback;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoadHandler;
import com.teamdev.jxbrowser.chromium.LoadParams;
import com.teamdev.jxbrowser.chromium.events.Callback;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;

public class ChromiumBrowser implements Browser {

	private final com.teamdev.jxbrowser.chromium.Browser browser;
	private final BrowserView browserView;
	/**
	 * Pairs each abstract load listener with the adapter registered on the browser.
	 * removeLoadListener needs this pairing because JxBrowser only knows the adapter. Guarded by
	 * this object's lock.
	 */
	private final Map<BrowserLoadListener, ChromiumLoadListener> loadListeners = new HashMap<BrowserLoadListener, ChromiumLoadListener>();

	public ChromiumBrowser(com.teamdev.jxbrowser.chromium.Browser browser, BrowserView browserView) {
		this.browser = browser;
		this.browserView = browserView;

		// Setup runs on its own new thread, so the constructor returns before the task completes
		// and callers cannot assume it has finished.
		new Thread(new SetupBrowserTask(browser, browserView, new MyPopupHandler()), "Browser Setup Thread").start();
	}

	@Override
	public void loadURL(String url) {
		browser.loadURL(url);
	}

	@Override
	public void reload() {
		browser.reload();
	}

	@Override
	public JComponent getView() {
		return browserView;
	}

	@Override
	public void dispose() {
		browser.dispose();
	}
	
	@Override
	public void setKeyFilter(BrowserKeyFilter keyFilter) {
		browserView.setKeyEventsHandler(keyFilter);
	}

	@Override
	public void setLoadHandler(BrowserLoadHandler handler) {
		// Each call wraps the given handler in a fresh adapter and installs it on the browser.
		browser.setLoadHandler(new ChromiumBrowserLoadHandler(handler));
	}

	@Override
	public void addConsoleListener(BrowserConsoleListener listener) {
		browser.addConsoleListener(new ChromiumConsoleListener(listener));
	}

	@Override
	public synchronized void addLoadListener(BrowserLoadListener listener) {
		// Adding the same listener twice registers two adapters, but the map keeps only the last
		// one, so a single removeLoadListener call detaches only that last adapter.
		ChromiumLoadListener impl = new ChromiumLoadListener(listener);
		browser.addLoadListener(impl);
		loadListeners.put(listener, impl);
	}

	@Override
	public synchronized void removeLoadListener(BrowserLoadListener listener) {
		ChromiumLoadListener impl = loadListeners.get(listener);
		// A listener that is unknown or already removed is ignored.
		if (impl != null) {
			browser.removeLoadListener(impl);
			loadListeners.remove(listener);
		}
	}

	@Override
	public void addCrashListener(BrowserCrashListener bcl) {
		// Crashes arrive as render-gone events; the adapter ignores the other render callbacks.
		browser.addRenderListener(new ChromiumCrashListener(bcl));
	}

	@Override
	public void registerJSFunction(BrowserScriptContextEvent event, String name, BrowserJSFunction f) {
		// Uses the browser carried by the event, not this object's browser. The function is set as
		// a property with the given name on that browser's window object, so JavaScript can call
		// it as window[name].
		JSValue window = event.getBrowser().executeJavaScriptAndReturnValue("window");
		window.asObject().setProperty(name, f);
	}

	@Override
	public void executeJS(String js) {
		browser.executeJavaScript(js);
	}

	@Override
	public BrowserJSValue executeJSAndReturnValue(String js) {
		return new ChromiumBrowserJSValue(browser.executeJavaScriptAndReturnValue(js));
	}

	@Override
	public boolean clearCache(long timeout, TimeUnit unit) {
		// The callback counts the latch down when clearing finishes. The method returns true only
		// if that happens within the timeout, and false on timeout or interruption.
		final CountDownLatch latch = new CountDownLatch(1);

		browser.getCacheStorage().clearCache(new Callback() {
			@Override
			public void invoke() {
				latch.countDown();
			}
		});

		try {
			return latch.await(timeout, unit);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up the stack still see the
			// interruption.
			Thread.currentThread().interrupt();
			return false;
		}
	}

	@Override
	public void addScriptContextListener(BrowserScriptContextListener listener) {
		browser.addScriptContextListener(listener);
	}

	@Override
	public void removeScriptContextListener(BrowserScriptContextListener listener) {
		// A null listener is ignored here rather than passed to the browser.
		if (listener != null) {
			browser.removeScriptContextListener(listener);
		}
	}

	/**
	 * Adapter that hands console events to the abstract listener after masking secret values in
	 * the message text.
	 */
	static class ChromiumConsoleListener implements ConsoleListener {

		private final BrowserConsoleListener listener;

		ChromiumConsoleListener(BrowserConsoleListener listener) {
			this.listener = listener;
		}

		@Override
		public void onMessage(ConsoleEvent e) {
			listener.onMessage(new ChromiumBrowserConsoleMessage(filterSecureValues(e)));
		}

	}

	/**
	 * Adapter that passes only the URL of each load request to the abstract handler and returns
	 * its answer unchanged.
	 */
	static class ChromiumBrowserLoadHandler implements LoadHandler {

		private final BrowserLoadHandler handler;

		ChromiumBrowserLoadHandler(BrowserLoadHandler handler) {
			this.handler = handler;
		}

		@Override
		public boolean onLoad(LoadParams lp) {
			return handler.onLoad(lp.getURL());
		}

		@Override
		public boolean onCertificateError(CertificateErrorParams params) {
			return true;
		}

	}

	/**
	 * Adapter that forwards only main-frame start and finish events; it drops sub-frame,
	 * provisional, failure and document-loaded events.
	 */
	static class ChromiumLoadListener implements LoadListener {

		private final BrowserLoadListener listener;

		ChromiumLoadListener(BrowserLoadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onDocumentLoadedInFrame(FrameLoadEvent e) {
		}

		@Override
		public void onDocumentLoadedInMainFrame(LoadEvent e) {
		}

		@Override
		public void onFailLoadingFrame(FailLoadingEvent e) {
		}

		@Override
		public void onFinishLoadingFrame(FinishLoadingEvent e) {
			if (e.isMainFrame()) {
				listener.onFinish();
			}
		}

		@Override
		public void onStartLoadingFrame(StartLoadingEvent e) {
			if (e.isMainFrame()) {
				listener.onStart();
			}
		}

		@Override
		public void onProvisionalLoadingFrame(ProvisionalLoadingEvent e) {
		}

	}

	/**
	 * Adapter from the abstract function type to the JxBrowser callback, passing the argument
	 * array straight through.
	 */
	static class ChromiumBrowserJSFunction implements JSFunctionCallback {
		private final BrowserJSFunction function;

		ChromiumBrowserJSFunction(BrowserJSFunction function) {
			this.function = function;
		}

		@Override
		public Object invoke(Object... args) {
			return function.invoke(args);
		}
	}

	static class ChromiumCrashListener implements RenderListener {

		private final BrowserCrashListener bcl;

		public ChromiumCrashListener(BrowserCrashListener bcl) {
			this.bcl = bcl;
		}

		@Override
		public void onRenderCreated(RenderEvent e) {
		}

		@Override
		public void onRenderGone(RenderEvent e) {
			// The termination status enum is reduced to its toString text for the event.
			bcl.onCrash(new BrowserCrashEvent(e.getErrorCode(), e.getTerminationStatus().toString()));
		}

		@Override
		public void onRenderResponsive(RenderEvent event) {
		}

		@Override
		public void onRenderUnresponsive(RenderEvent event) {
		}

	}

	/**
	 * Builds a new event with the same browser, level, line and source but a masked message; the
	 * original event is not changed.
	 */
	public static ConsoleEvent filterSecureValues(ConsoleEvent e) {
		return new ConsoleEvent(e.getBrowser(), e.getLevel(), e.getLineNumber(),
				BrowserLogFilter.filterSecureValues(e.getMessage()), e.getSource());
	}

}
