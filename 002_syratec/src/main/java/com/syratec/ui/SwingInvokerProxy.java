/*
 * Proxies from the two factory methods send each interface call through invoke, which answers
 * equals and hashCode by the proxy's identity and passes other Object methods straight to the
 * target on the calling thread. On the event thread a call runs at once; elsewhere a void call is
 * queued with invokeLater, where a failure is only logged, and any other call waits in
 * invokeAndWait and rethrows the target's exception in the caller's thread.
 */
package com.syratec.ui;

import java.awt.EventQueue;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Wraps a listener so that its methods run on the Swing event thread, whatever thread calls them.
 * Methods returning void are queued; others wait for their result.
 */
public final class SwingInvokerProxy implements InvocationHandler {

    private static final Logger LOG = Logger.getLogger(SwingInvokerProxy.class);

    private final Object target;

    private SwingInvokerProxy(Object target) {
        this.target = target;
    }

    /**
     * A proxy implementing every interface of the listener.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createProxy(Object listener) {
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        // getInterfaces gives only the interfaces a class declares itself, so the superclasses are
        // walked too; the set drops repeats, which newProxyInstance refuses.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        return (T) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[interfaces.size()]), new SwingInvokerProxy(listener));
    }

    /**
     * A proxy implementing only the given interface.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createProxy(Object listener, Class<?> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                new SwingInvokerProxy(listener));
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // Two proxies of the same listener are therefore unequal, and a proxy never equals its
        // target.
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return method.invoke(target, args);
        }
        if (EventQueue.isDispatchThread()) {
            return call(method, args);
        }
        if (method.getReturnType() == void.class) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        call(method, args);
                    } catch (Throwable t) {
                        LOG.error("listener failed: " + method, t);
                    }
                }
            });
            return null;
        }
        // One-element arrays carry the result and the failure out of the anonymous Runnable, which
        // can only capture final locals.
        final Object[] result = new Object[1];
        final Throwable[] failure = new Throwable[1];
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = call(method, args);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        // Catching inside the runnable lets the listener's own exception reach the caller
        // unwrapped.
        if (failure[0] != null) {
            throw failure[0];
        }
        return result[0];
    }

    /**
     * setAccessible lifts the language access checks before the reflective call; unwrapping
     * InvocationTargetException makes callers see the exception the listener threw.
     */
    private Object call(Method method, Object[] args) throws Throwable {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
