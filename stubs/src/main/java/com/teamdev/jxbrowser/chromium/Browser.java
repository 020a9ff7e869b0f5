/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A browser instance. Loading a URL asks the load handler, records the URL, starts a new script
 * context with an empty {@code window} object and fires the load, title and script context events
 * on the calling thread; no page is fetched. Scripts are evaluated by {@link ScriptEvaluator}.
 */
public class Browser {

    private static final long MAIN_FRAME_ID = 1;

    private final BrowserType type;
    private final BrowserContext context;
    private final CacheStorage cacheStorage = new CacheStorage();
    private final List<LoadListener> loadListeners = new CopyOnWriteArrayList<>();
    private final List<TitleListener> titleListeners = new CopyOnWriteArrayList<>();
    private final List<DisposeListener> disposeListeners = new CopyOnWriteArrayList<>();
    /**
     * Console listeners are stored but never called here, since no page script runs; JxBrowser
     * passes them the console messages that a page's JavaScript writes.
     */
    private final List<ConsoleListener> consoleListeners = new CopyOnWriteArrayList<>();
    private final List<RenderListener> renderListeners = new CopyOnWriteArrayList<>();
    private final List<ScriptContextListener> scriptContextListeners = new CopyOnWriteArrayList<>();

    private volatile LoadHandler loadHandler;
    private volatile DownloadHandler downloadHandler;
    private volatile DialogHandler dialogHandler;
    private volatile PopupHandler popupHandler;
    private volatile String url = "about:blank";
    private volatile String title = "about:blank";
    private volatile JSObject window;
    private volatile boolean renderCreated;
    private volatile boolean disposed;

    public Browser() {
        this(BrowserType.LIGHTWEIGHT, BrowserContext.defaultContext());
    }

    public Browser(BrowserType type, BrowserContext context) {
        this.type = type;
        this.context = context;
    }

    public BrowserType getType() {
        return type;
    }

    public BrowserContext getContext() {
        return context;
    }

    /** Navigates to the URL unless the load handler cancels it. */
    public void loadURL(String newUrl) {
        checkNotDisposed();
        LoadHandler handler = loadHandler;
        if (handler != null && handler.onLoad(new LoadParams(this, newUrl))) {
            return;
        }
        if (!renderCreated) {
            renderCreated = true;
            for (RenderListener l : renderListeners) {
                l.onRenderCreated(new RenderEvent(this, 0, TerminationStatus.NORMAL_TERMINATION));
            }
        }
        for (LoadListener l : loadListeners) {
            l.onStartLoadingFrame(new StartLoadingEvent(this, MAIN_FRAME_ID, true, newUrl));
        }
        for (LoadListener l : loadListeners) {
            l.onProvisionalLoadingFrame(new ProvisionalLoadingEvent(this, MAIN_FRAME_ID, true, newUrl));
        }
        JSObject old = window;
        if (old != null) {
            for (ScriptContextListener l : scriptContextListeners) {
                l.onScriptContextDestroyed(new ScriptContextEvent(this));
            }
        }
        url = newUrl;
        window = new JSObject();
        for (ScriptContextListener l : scriptContextListeners) {
            l.onScriptContextCreated(new ScriptContextEvent(this));
        }
        for (LoadListener l : loadListeners) {
            l.onDocumentLoadedInFrame(new FrameLoadEvent(this, MAIN_FRAME_ID, true, newUrl));
        }
        for (LoadListener l : loadListeners) {
            l.onDocumentLoadedInMainFrame(new LoadEvent(this));
        }
        // The title always becomes the URL here; JxBrowser takes it from the loaded document's
        // title.
        title = newUrl;
        for (TitleListener l : titleListeners) {
            l.onTitleChange(new TitleEvent(this, newUrl));
        }
        for (LoadListener l : loadListeners) {
            l.onFinishLoadingFrame(new FinishLoadingEvent(this, MAIN_FRAME_ID, true, newUrl));
        }
    }

    public void reload() {
        loadURL(url);
    }

    /** Loading ends within {@link #loadURL}, so there is never a load left to cancel. */
    public void stop() {
        checkNotDisposed();
    }

    public String getURL() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void executeJavaScript(String script) {
        executeJavaScriptAndReturnValue(script);
    }

    public JSValue executeJavaScriptAndReturnValue(String script) {
        checkNotDisposed();
        JSObject w = window;
        if (w == null) {
            w = new JSObject();
            window = w;
        }
        return new ScriptEvaluator(w).evaluate(script);
    }

    public CacheStorage getCacheStorage() {
        return cacheStorage;
    }

    /** No remote debugging server runs, so there is no URL to attach developer tools to. */
    public String getRemoteDebuggingURL() {
        return null;
    }

    /**
     * Disposing here only marks the instance and notifies the dispose listeners; JxBrowser also
     * releases the native Chromium resources behind the browser.
     */
    public synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        for (DisposeListener l : disposeListeners) {
            l.onDisposed(new DisposeEvent(this));
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void addLoadListener(LoadListener listener) {
        loadListeners.add(listener);
    }

    public void removeLoadListener(LoadListener listener) {
        loadListeners.remove(listener);
    }

    public void addTitleListener(TitleListener listener) {
        titleListeners.add(listener);
    }

    public void addDisposeListener(DisposeListener listener) {
        disposeListeners.add(listener);
    }

    public void addConsoleListener(ConsoleListener listener) {
        consoleListeners.add(listener);
    }

    public void addRenderListener(RenderListener listener) {
        renderListeners.add(listener);
    }

    public void addScriptContextListener(ScriptContextListener listener) {
        scriptContextListeners.add(listener);
    }

    public void removeScriptContextListener(ScriptContextListener listener) {
        scriptContextListeners.remove(listener);
    }

    public void setLoadHandler(LoadHandler handler) {
        this.loadHandler = handler;
    }

    public DownloadHandler getDownloadHandler() {
        return downloadHandler;
    }

    public void setDownloadHandler(DownloadHandler handler) {
        this.downloadHandler = handler;
    }

    public DialogHandler getDialogHandler() {
        return dialogHandler;
    }

    public void setDialogHandler(DialogHandler handler) {
        this.dialogHandler = handler;
    }

    public PopupHandler getPopupHandler() {
        return popupHandler;
    }

    public void setPopupHandler(PopupHandler handler) {
        this.popupHandler = handler;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Browser is disposed");
        }
    }
}
