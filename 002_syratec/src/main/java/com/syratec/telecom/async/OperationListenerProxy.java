/*
 * Wraps an OperationListener in a dynamic proxy so that every call on it returns at once and the
 * real listener method runs on an Executor, by default a shared static pool. Each call logs its
 * arguments at debug level. Any exception the listener throws is logged with the logId and never
 * reaches the caller.
 */
package com.syratec.telecom.async;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.telecom.interfaces.OperationListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class OperationListenerProxy {
    private static final Logger log = Logger.getLogger(OperationListenerProxy.class);
    /**
     * Keeps 20 threads and grows without limit. The SynchronousQueue holds no tasks, so each
     * notification goes to an idle thread or starts a new one, and threads above 20 end after 60
     * idle seconds. Calls can land on different threads, so two notifications to one listener may
     * run at once or out of order.
     */
    private static ThreadPoolExecutor notifier = new ThreadPoolExecutor(20, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, 
            new SynchronousQueue<Runnable>(), F9ThreadFactoryFactory.newThreadFactory("OperationListenerProxy.notifier"));

    /**
     * listenerInterface must be an interface, as Proxy requires. logId must be non-null because every log
     * line calls its toString.
     */
    public static <L extends OperationListener>
    L createProxy(L originalListener, Class<L> listenerInterface, Executor executor, Object logId) {
        return (L) Proxy.newProxyInstance(
                listenerInterface.getClassLoader(),
                new Class[] {listenerInterface},
                new Handler<L>(originalListener, executor, logId));
    }

    public static <L extends OperationListener>
    L createProxy(L originalListener, Class<L> listenerInterface, Executor executor) {
        // Uses the listener's class name as logId.
        return createProxy(originalListener, listenerInterface, executor, originalListener.getClass().getName());
    }

    public static <L extends OperationListener>
    L createProxy(L originalListener, Class<L> listenerInterface) {
        return createProxy(originalListener, listenerInterface, notifier);
    }
    
    public static <L extends OperationListener>
    L createProxy(L originalListener, Class<L> listenerInterface, Object logId) {
        return createProxy(originalListener, listenerInterface, notifier, logId);
    }

    private static class Handler<L extends OperationListener>
            implements InvocationHandler
    {
        private L original;
        private Executor executor;
        private Object logId;

        Handler(L originalListener, Executor executor, Object logId) {
            this.original = originalListener;
            this.executor = executor;
            this.logId = logId;
        }

        public Object invoke(Object instance, final Method method,
                final Object[] args)
        {
            logParameters(method, args);
            // The call is queued, not run, so the caller never waits on the listener and cannot
            // see its exceptions.
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        method.invoke(original, args);
                    } catch (Throwable throwable) {
                        // Method.invoke wraps a listener exception in InvocationTargetException,
                        // so the logged throwable carries the listener's exception as its cause.
                        log.error(logId.toString() + " - " + method.getName() + "()", throwable);
                    }
                }
            });

            // Proxied methods should return void. The caller always gets null, and for a primitive
            // return type such as hashCode the proxy turns that null into a NullPointerException.
            return null;
        }

        private void logParameters(Method method, Object[] args) {
            if (!log.isDebugEnabled())
                return;

            StringBuilder params = new StringBuilder();
            try {
                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        if (i != 0)
                            params.append(",");
                        params.append(args[i]);
                    }
                }
                log.debug(logId.toString() + " - " + method.getName() + "(" + params + ")");
            } catch (Throwable throwable) {
                log.error(logId.toString() + " - " + method.getName() + "()", throwable);
            }

        }
        
    }
}
