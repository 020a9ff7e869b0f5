/*
 * Drives an embedded browser showing the SCC page and bridges it to Java. The constructor
 * normalizes the URL, registers the response types the page may send, creates the JS function
 * objects, adds crash handling and then loads the page. Each load installs a navigation handler, a
 * load listener and a script-context listener; the latter registers f9OpenSocket, f9SendMsg and
 * readyForLogin in every new script context, while a task on the single-thread executor clears the
 * cache, resets the socket ids, starts loading and waits for script injection and the socket
 * callback. Requests are serialized to JSON and sent to every known socket id by tasks on that
 * same executor, so they queue behind any pending load.
 */
package com.syratec.scc;

import com.syratec.scc.browser.Browser;
import com.syratec.scc.browser.BrowserCrashEvent;
import com.syratec.scc.browser.BrowserCrashListener;
import com.syratec.scc.browser.BrowserLogFilter;
import com.syratec.scc.browser.BrowserScriptContextEvent;
import com.syratec.scc.browser.BrowserScriptContextListener;
import com.syratec.scc.request.SccRequest;
import com.syratec.scc.response.SccActiveInteractionsTotalsResponse;
import com.syratec.scc.response.SccAgentStatisticsResponse;
import com.syratec.scc.response.SccCanAcceptItemNotification;
import com.syratec.scc.response.SccFlashNotification;
import com.syratec.scc.response.SccInteractionReturnToQueueNotification;
import com.syratec.scc.response.SccLoginResponse;
import com.syratec.scc.response.SccLogoutResponse;
import com.syratec.scc.response.SccNetworkIsDownNotification;
import com.syratec.scc.response.SccNetworkIsUpNotification;
import com.syratec.scc.response.SccNewAcdNotification;
import com.syratec.util.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;

import org.apache.commons.lang.StringEscapeUtils;

public class SccBrowserController implements SccController {
    private static final Logger LOG = new Logger(SccBrowserController.class);

    private final Browser browser;
    /**
     * SCC URL as it is in use. May have protocol identifier added.
     */
    private String sccURL;
    private final Gson gson;
    /**
     * Socket ids reported by the page through f9OpenSocket; added on that function's task thread,
     * read by send tasks and cleared on each page load.
     */
    private final Set<String> socketIds = new HashSet<>();
    /**
     * Maps incoming JSON messages to response classes; it knows only the types registered in the
     * constructor.
     */
    private final SccResponseFactory responseFactory;
    private final SccResponseHandler responseHandler;
    private final SccBrowserReloadHandler reloadCallback;
    /**
     * Replaced on every page load; the new instance is shared with that load's load listener and
     * later registered by the script-context listener, so both use the same latch.
     */
    private ReadyForLoginJSFunction readyForLogin;
    /**
     * Volatile because the load task replaces it on the executor thread while script-context
     * callbacks and waitReady read it from other threads.
     */
    private volatile F9OpenSocketJSFunction f9OpenSocket;
    /**
     * Kept so the next load can remove this listener before adding a fresh one; it is still null
     * on the first load.
     */
    private SccBrowserLoadListener browserLoadListener;
    private BrowserScriptContextListener scriptContextListener;
    /**
     * Single thread, so page loads, request sends and incoming message handling run one after
     * another in submission order.
     */
    private final ExecutorService executor;

    /**
     * Creates an SCC controller which handles on UI browser window.
     *
     * @param sccURL SCC to show
     * @param browser TeamDev Chromium HTML renderer to use.
     * @param responseHandler used to process SCC responses
     * @param reloadCallback used to be notified that SCC has been reloaded
     */
    public SccBrowserController(Browser browser, String sccURL,
                                SccResponseHandler responseHandler, SccBrowserReloadHandler reloadCallback) {
        LOG.entering("SccBrowserController", browser, sccURL, responseHandler);

        this.browser = browser;

        // check sccURL for prefix
        if (sccURL == null || sccURL.isEmpty()) {
            sccURL = "";
        }
        String lowerCaseSccURL = sccURL.toLowerCase(Locale.ENGLISH);
        if (!lowerCaseSccURL.startsWith("http://") &&
            !lowerCaseSccURL.startsWith("https://")) {
            sccURL = "http://" + sccURL;
        }

        // Pretty printing only changes the whitespace of JSON this Gson writes, such as the
        // requests sent to the page.
        gson = new GsonBuilder().setPrettyPrinting().create();
        responseFactory = new SccResponseFactory(gson);
        responseFactory.registerResponse(SccActiveInteractionsTotalsResponse.class);
        responseFactory.registerResponse(SccLoginResponse.class);
        responseFactory.registerResponse(SccNetworkIsUpNotification.class);
        responseFactory.registerResponse(SccNetworkIsDownNotification.class);
        responseFactory.registerResponse(SccCanAcceptItemNotification.class);
        responseFactory.registerResponse(SccFlashNotification.class);

        responseFactory.registerResponse(SccLogoutResponse.class);
        responseFactory.registerResponse(SccAgentStatisticsResponse.class);
        responseFactory.registerResponse(SccInteractionReturnToQueueNotification.class);
        responseFactory.registerResponse(SccNewAcdNotification.class);

        this.responseHandler = responseHandler;

        // single thread: requests to SCC are sent one at a time
        executor = Executors.newSingleThreadExecutor(new DefaultThreadFactory());

        // JS method call handlers
        f9OpenSocket = new F9OpenSocketJSFunction(browser, socketIds);
        // Both objects are replaced during loadSccPage: readyForLogin right away, f9OpenSocket
        // inside the load task.
        readyForLogin = new ReadyForLoginJSFunction();

        this.reloadCallback = reloadCallback;

        // Listeners are added before setSccURL so a crash during the first load already triggers a
        // reload.
        setupBrowserForScc();

        // Starts the load; the waiting part runs on the executor, so the constructor returns
        // before the page is ready.
        setSccURL(sccURL);
    }

    /**
     * Retrieves the SCC browser view component.
     *
     * @return SCC view to embed into other UI component.
     */
    @Override
    public JComponent getView() {
        return browser.getView();
    }

    /**
     * Allows to send an arbitrary request to SCC
     */
    @Override
    public <T> void sendRequest(SccRequest<T> request) {
        LOG.entering("sendRequest", request);
        // The task reads the socket ids only when it runs, so with no known ids nothing is sent.
        executor.execute(new SendSccMessageTask<>(new AsyncJavaScriptExecutor(browser), socketIds, gson, request));
    }

    /**
     * Sends the given SCC request and waits for it completion.
     *
     * @return - boolean - true if the method executed successfully
     */
    @Override
    public <T> boolean sendRequestSynchronously(SccRequest<T> request, long timeout) {
        LOG.entering("sendRequestSynchronously", request);

        // The latch of this executor opens after the first script it runs, so the wait below ends
        // once the first socket has been sent to; with no socket ids nothing runs and the wait
        // ends at the timeout.
        SyncJavaScriptExecutor sjse = new SyncJavaScriptExecutor(browser);
        executor.execute(new SendSccMessageTask<>(sjse, socketIds, gson, request));

        try {
            // timeout is in milliseconds and also covers time the task spends queued behind
            // earlier work, such as a load still waiting for its socket; false means it ran out.
            boolean result = sjse.await(timeout);
            LOG.exiting("sendRequestSynchronously", result);
            return result;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it, and reports failure.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    public void setSccURL(String sccURL) {
        // Changing the URL reloads the page and rebuilds the load-time handler and listeners.
        this.sccURL = sccURL;
        loadSccPage();
    }

    @Override
    public String getSccURL() {
        return this.sccURL;
    }

    /**
     * Should be called as a free-up action
     */
    @Override
    public void dispose() {
        LOG.debug("clearing Chromium cache");
        // Clearing the cache waits up to 60 seconds and comes before dispose, which ends the
        // browser.
        browser.clearCache(60, TimeUnit.SECONDS);
        LOG.debug("disposing Chromium");
        browser.dispose();
        executor.shutdown();
        LOG.debug("awaiting for tasks completion");
        try {
            // Queued tasks get 16 seconds; after that shutdownNow interrupts running ones, which
            // lets a load task blocked in waitReady return.
            if (!executor.awaitTermination(16, TimeUnit.SECONDS)) {
                LOG.debug("awaiting for tasks completion - timed out");
                LOG.debug("shutting down forcedly");
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // On interrupt the wait is abandoned with a log entry and shutdownNow is not called on
            // this path.
            LOG.warn("", e);
        }
        LOG.debug("disposed");
    }

    private void setupBrowserForScc() {
        LOG.debug("setting browser up for SCC");
        browser.addConsoleListener(new SccBrowserConsoleListener());

        // After a renderer crash the whole load sequence runs again with fresh listeners and JS
        // functions, then reloadCallback, if given, is told; it runs before the reload completes
        // because the waiting happens on the executor.
        browser.addCrashListener(new BrowserCrashListener() {
            @Override
            public void onCrash(BrowserCrashEvent e) {
                LOG.warn("SCC renderer has crashed: " + e);
                loadSccPage();
                if (reloadCallback != null) {
                    reloadCallback.onReload();
                }
            }
        });

    }

    /**
     * Performs the full SCC loading process.
     */
    private void loadSccPage() {
        // the JS injection handler should be setup before SCC URL is loaded into
        // any frame
        LOG.debug("loading URL: " + sccURL);
        // The handler captures the URL at this moment, so navigation is checked against the
        // current sccURL; it is installed before loadURL runs on the executor.
        browser.setLoadHandler(new SccBrowserLoadHandler(sccURL));

        // A fresh instance is needed because its latch opens only once; the new load listener
        // waits on it and the script-context listener registers it.
        readyForLogin = new ReadyForLoginJSFunction();
        // Removes the previous load's listener so only the new one reacts to finished loads; on
        // the first load the field is still null.
        browser.removeLoadListener(browserLoadListener);
        browserLoadListener = new SccBrowserLoadListener(browser, readyForLogin);
        browser.addLoadListener(browserLoadListener);

        // Swapped the same way, so only one listener registers functions in each new script
        // context.
        browser.removeScriptContextListener(scriptContextListener);
        scriptContextListener = new SccBrowserScriptContextListener();
        // register JS functions when a new script context is created
        browser.addScriptContextListener(scriptContextListener);

        // run on the executor to avoid blocking the caller thread
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LOG.debug("clearing Chromium cache");
                    // Cleared before loadURL so the load does not start from earlier cached
                    // content.
                    browser.clearCache(60, TimeUnit.SECONDS);
                    // Old socket ids are dropped so requests are not sent to them; being on the
                    // executor, this cannot overlap a send task.
                    socketIds.clear();
                    // Replaced before loadURL so the script context of the new page registers this
                    // instance.
                    f9OpenSocket = new F9OpenSocketJSFunction(browser, socketIds);
                    LOG.debug("asking browser to load the URL");
                    browser.loadURL(sccURL);

                    // Blocks the single executor thread until injection and the socket callback
                    // complete, so every task queued later, including request sends and incoming
                    // messages, waits for the page.
                    waitReady();

                    LOG.debug("SCC is going to be ready");
                } catch (RuntimeException e) {
                    LOG.warn("failed to load SCC url", e);
                }
            }
        });

    }

    /**
     * Returns true once both waits finish; neither has a timeout, so it can block indefinitely,
     * and false means the thread was interrupted, with the flag restored.
     */
    public boolean waitReady() {
        try {
            LOG.debug("awaiting for JavaScript injection");
            // wait until JS injection is completed
            browserLoadListener.waitReady();

            // wait until socket connection is established
            LOG.debug("awaiting for connection from SCC");
            // f9OpenSocket is replaced on every page load, so this waits for the new page's socket.
            f9OpenSocket.waitCalled();
            return true;
        } catch (InterruptedException e) {
            LOG.warn("", e);
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Lets SendSccMessageTask run scripts either without waiting or with completion signalled,
     * without knowing which.
     */
    private interface JavaScriptExecutor {
        void execute(String javaScript);
    }

    private static final class AsyncJavaScriptExecutor implements JavaScriptExecutor {
        private final Browser browser;

        public AsyncJavaScriptExecutor(Browser browser) {
            this.browser = browser;
        }

        @Override
        public void execute(String javaScript) {
            // Uses executeJS and does not wait for a result.
            browser.executeJS(javaScript);
        }
    }

    private static final class SyncJavaScriptExecutor implements JavaScriptExecutor {
        private final Browser browser;
        private final CountDownLatch latch;

        public SyncJavaScriptExecutor(Browser browser) {
            this.browser = browser;
            this.latch = new CountDownLatch(1);
        }

        @Override
        public void execute(String javaScript) {
            try {
                // Waits for the script's result, which is discarded; the finally counts down even
                // if the call throws, so a failing script still releases the waiter.
                browser.executeJSAndReturnValue(javaScript);
            } finally {
                latch.countDown();
            }
        }

        public boolean await(long timeout) throws InterruptedException {
            // Returns true if a script ran before the timeout, in milliseconds, elapsed.
            return latch.await(timeout, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Task which sends the given SCC request serialized as JSON to every
     * known socket via the f9MsgReceived() SCC function.
     *
     *  It should be possible to execute the task synchronously and asynchronously.
     */
    static class SendSccMessageTask<T> implements Runnable {
        private static final Logger LOG = new Logger(SendSccMessageTask.class);

        private final JavaScriptExecutor javaScriptExecutor;
        private final Set<String> socketIds;
        private final Gson gson;
        private final SccRequest<T> request;

        /**
         * @param javaScriptExecutor asynchronous or synchronous JavaScript
         *                executor
         * @param socketIds set of ids of WebSockets
         * @param gson used to convert the given request into JSON
         * @param request SCC request
         */
        public SendSccMessageTask(JavaScriptExecutor javaScriptExecutor, Set<String> socketIds,
                                  Gson gson, SccRequest<T> request) {
            this.javaScriptExecutor = javaScriptExecutor;
            this.socketIds = socketIds;
            this.gson = gson;
            this.request = request;
        }

        @Override
        public void run() {
            LOG.entering("run", request);

            try {
                // Serialized once with the request's declared type and reused for every socket.
                String json = gson.toJson(request, request.getType());
                // One script per known socket id; with an empty set nothing runs.
                for (String id : socketIds) {
                    // For id s1 and JSON {"a":1} the script is f9MsgReceived("s1", "{\"a\":1}");
                    // escaping keeps quotes and the newlines of pretty-printed JSON inside the
                    // string literals.
                    String script = "f9MsgReceived(\"" + StringEscapeUtils.escapeJavaScript(id) + "\", \"" +
                        StringEscapeUtils.escapeJavaScript(json) + "\")";

                    LOG.debug("going to execute JavaScript: " + BrowserLogFilter.filterSecureValues(script));
                    javaScriptExecutor.execute(script);
                    LOG.debug("done");
                }
            } catch (RuntimeException e) {
                // A failure on one socket ends the loop, so ids after it in the set get nothing
                // for this request.
                LOG.warn("", e);
            }
        }
    }

    /**
     * Create a new thread factory with number prefixes.
     */
    static class DefaultThreadFactory implements ThreadFactory {
        /**
         * Shared across factories, so each factory gets its own pool number in thread names such
         * as SccBrowserThreadPool-2-thread-1.
         */
        static final AtomicInteger poolNumber = new AtomicInteger(1);
        final ThreadGroup group;
        final AtomicInteger threadNumber = new AtomicInteger(1);
        final String namePrefix;

        DefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the
            // creating thread's group.
            group = (s != null) ? s.getThreadGroup() :
                                  Thread.currentThread().getThreadGroup();
            namePrefix = "SccBrowserThreadPool-" +
                          poolNumber.getAndIncrement() +
                         "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 requests no particular size.
            Thread t = new Thread(group, r,
                                  namePrefix + threadNumber.getAndIncrement(),
                                  0);
            // Threads inherit daemon status and priority from the creating thread, so both are
            // reset; being non-daemon, the thread keeps the JVM alive until the executor is shut
            // down.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    /**
     * Handles TeamDev JS script context events and registers various JavaScript
     * functions in the page.
     */
    private final class SccBrowserScriptContextListener implements BrowserScriptContextListener {
        public void onScriptContextDestroyed(ScriptContextEvent event) {
            LOG.debug("Chromium script context: destroyed");
        }

        /**
         * Runs for each new script context, so the functions are registered again after every
         * navigation or reload, using the f9OpenSocket and readyForLogin fields as they are at
         * that moment.
         */
        public void onScriptContextCreated(final ScriptContextEvent event) {
            LOG.debug("Chromium script context: created, injecting some JS functions");

            // inject some f9 functions
            BrowserScriptContextEvent browserEvent = new BrowserScriptContextEvent() {

                @Override
                public com.teamdev.jxbrowser.chromium.Browser getBrowser() {
                    return event.getBrowser();
                }

            };
            LOG.debug(browserEvent.getBrowser().getRemoteDebuggingURL());

            browser.registerJSFunction(browserEvent, F9OpenSocketJSFunction.NAME, f9OpenSocket);
            // Each context gets a new F9SendMsgJSFunction on the controller's single executor, so
            // messages arriving while a load task is waiting stay queued until it finishes.
            browser.registerJSFunction(browserEvent, F9SendMsgJSFunction.NAME,
                new F9SendMsgJSFunction(responseFactory, responseHandler, executor));
            browser.registerJSFunction(browserEvent, ReadyForLoginJSFunction.NAME, readyForLogin);

            LOG.debug("Chromium script context: JS functions injected");
        }
    }
}
