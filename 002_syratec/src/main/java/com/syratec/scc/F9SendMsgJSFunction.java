/*
 * Receives messages the page passes to f9SendMsg and handles them off the calling thread. invoke
 * queues a task on the supplied executor and returns null at once; the task turns the JSON in the
 * second argument into a response object through the factory and dispatches it to the handler.
 * Ordering between messages depends on the executor; with a single-thread executor they are
 * handled in arrival order.
 */
package com.syratec.scc;

import com.syratec.scc.browser.BrowserJSFunction;
import com.syratec.scc.response.SccResponse;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JavaScript function which SCC puts various messages to.
 * 
 */
class F9SendMsgJSFunction implements BrowserJSFunction {
    public static final String NAME = "f9SendMsg";

    static final Logger LOG = LoggerFactory.getLogger(F9SendMsgJSFunction.class);

    private final SccResponseFactory sccResponseFactory;

    private final SccResponseHandler sccResponseHandler;

    private final Executor executor;

    public F9SendMsgJSFunction(SccResponseFactory sccResponseFactory,
                               SccResponseHandler sccResponseHandler,
                               Executor executor) {
        this.sccResponseFactory = sccResponseFactory;
        this.sccResponseHandler = sccResponseHandler;
        this.executor = executor;
    }

    /**
     * Handles JS function call.
     * Parses the message on the executor and calls suitable sccResponseHandler method.
     */
    @Override
    public Object invoke(Object... args) {
        // The args array is handed to the task as is; parsing and dispatching happen later on the
        // executor's thread.
        executor.execute(new F9SendMsgTask(sccResponseFactory, sccResponseHandler, args));
        return null;
    }


    static class F9SendMsgTask implements Runnable {
        private final SccResponseFactory sccResponseFactory;
        private final SccResponseHandler sccResponseHandler;
        private final Object[] args;

        public F9SendMsgTask(SccResponseFactory sccResponseFactory, SccResponseHandler sccResponseHandler,
                Object[] args) {
            this.sccResponseFactory = sccResponseFactory;
            this.sccResponseHandler = sccResponseHandler;
            this.args = args;
        }

        @Override
        public void run() {
            // The guard skips the loop, and each argument's toString, when trace logging is off.
            if (LOG.isTraceEnabled()) {
                for (Object arg : args) {
                    LOG.trace(arg != null ? arg.toString() : "NULL");
                }
            }

            // At least two String arguments are required; the first is checked for type but not
            // otherwise used here, and extra arguments are ignored.
            if (args.length < 2 || !(args[0] instanceof String) || !(args[1] instanceof String)) {
                LOG.error("wrong arguments");
                return;
            }

            // JSON as second argument
            String msg = args[1].toString();
            try {
                SccResponse<?> response  = sccResponseFactory.create(msg);
                response.dispatch(sccResponseHandler);
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException from create or dispatch is caught and logged; any
                // other runtime exception goes to the executor's thread.
                LOG.error("", e);
            }
        }
    }
}
