/*
 * Builds a java.lang.reflect.Proxy of a listener interface and fans each call out to the
 * registered listeners. Registration and delivery share one list guarded by its own monitor.
 * Delivery works on a copy taken under that lock, so listeners run without the lock held. In weak
 * mode the list holds WeakReferences, and cleared entries are dropped whenever a copy is taken or
 * a listener is removed. Calls through the proxy only ever return a null, false or zero default.
 */
package com.syratec.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Keeps listeners of one interface and gives a proxy of that interface that passes each call on
 * to every listener. A failing listener is logged and does not stop the others.
 * Swing variants deliver on the event dispatch thread; weak variants do not keep listeners alive.
 */
public class ListenersProxy<T> implements Listenable<T> {

    private static final Logger DEFAULT_LOG = Logger.getLogger(ListenersProxy.class);

    private final Class<T> listenerClass;
    private final Logger log;
    private final boolean swing;
    private final boolean weak;
    private final boolean logged;
    /**
     * Holds the listeners themselves, or WeakReferences to them when weak is set, so every read
     * must go through unwrap.
     */
    private final List<Object> listeners = new ArrayList<Object>();
    private final T proxy;

    protected ListenersProxy(Class<T> listenerClass, Logger log, boolean swing, boolean weak, boolean logged) {
        this.listenerClass = listenerClass;
        this.log = log != null ? log : DEFAULT_LOG;
        this.swing = swing;
        this.weak = weak;
        this.logged = logged;
        // The proxy is created once here, and proxy() always returns this same object, which
        // routes each call to Handler.
        this.proxy = listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(),
                new Class<?>[] {listenerClass}, new Handler()));
    }

    public static <T> ListenersProxy<T> create(Class<T> listenerClass) {
        return new ListenersProxy<T>(listenerClass, null, false, false, false);
    }

    public static <T> ListenersProxy<T> create(Class<T> listenerClass, Logger log) {
        return new ListenersProxy<T>(listenerClass, log, false, false, false);
    }

    public static <T> ListenersProxy<T> createWeakProxy(Class<T> listenerClass, Logger log) {
        return new ListenersProxy<T>(listenerClass, log, false, true, false);
    }

    public static <T> ListenersProxy<T> createSwingProxy(Class<T> listenerClass, Logger log) {
        return new ListenersProxy<T>(listenerClass, log, true, false, false);
    }

    public static <T> ListenersProxy<T> createSwingWeakProxy(Class<T> listenerClass, Logger log) {
        return new ListenersProxy<T>(listenerClass, log, true, true, false);
    }

    /**
     * Like {@link #createSwingWeakProxy}, and each delivered call is logged at DEBUG.
     */
    public static <T> ListenersProxy<T> createLoggedSwingWeakProxy(Class<T> listenerClass, Logger log) {
        return new ListenersProxy<T>(listenerClass, log, true, true, true);
    }

    @Override
    public void addListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Duplicates are found by identity, not equals, so two equal but distinct listeners
            // are both kept.
            for (Object held : listeners) {
                if (unwrap(held) == listener) {
                    return;
                }
            }
            listeners.add(weak ? new WeakReference<T>(listener) : listener);
        }
    }

    @Override
    public void removeListener(T listener) {
        synchronized (listeners) {
            for (Iterator<Object> it = listeners.iterator(); it.hasNext();) {
                // Besides the listener asked for, this pass also drops entries whose weak target
                // has already been collected.
                Object held = unwrap(it.next());
                if (held == null || held == listener) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The object whose calls reach every listener.
     */
    @SuppressWarnings("unchecked")
    public <P extends T> P proxy() {
        return (P) proxy;
    }

    public boolean isEmpty() {
        // Goes through snapshot, so collected weak listeners are not counted and are pruned as a
        // side effect.
        return snapshot().isEmpty();
    }

    private List<T> snapshot() {
        // The copy is made under the lock and the listeners are invoked after it is released. A
        // listener can therefore call addListener or removeListener during delivery, and that
        // change affects only later calls.
        List<T> result = new ArrayList<T>();
        synchronized (listeners) {
            for (Iterator<Object> it = listeners.iterator(); it.hasNext();) {
                T listener = unwrap(it.next());
                if (listener == null) {
                    it.remove();
                } else {
                    result.add(listener);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private T unwrap(Object held) {
        return weak ? ((WeakReference<T>) held).get() : (T) held;
    }

    private void deliver(Method method, Object[] args) {
        // Checked before the message is built, so no string is made unless logging is on and DEBUG
        // is enabled.
        if (logged && log.isDebugEnabled()) {
            log.debug(listenerClass.getSimpleName() + "." + method.getName() + " to listeners");
        }
        for (T listener : snapshot()) {
            try {
                // Listeners are called in the order they were added.
                method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                // Logs the listener's own exception rather than the reflective wrapper, then moves
                // on to the next listener.
                log.error("listener " + listener + " failed in " + method.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                log.error("listener " + listener + " cannot be called: " + method.getName(), e);
            }
        }
    }

    private class Handler implements InvocationHandler {

        @Override
        public Object invoke(Object proxyObject, final Method method, final Object[] args) {
            // equals, hashCode and toString also reach the handler. They are answered from the
            // proxy's identity instead of being forwarded, so the proxy can be used as a hash key;
            // toString falls to the default branch.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxyObject == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxyObject);
                    default:
                        return "ListenersProxy<" + listenerClass.getName() + ">";
                }
            }
            if (swing && !SwingUtilities.isEventDispatchThread()) {
                // Off the event dispatch thread, delivery is queued and the proxy call returns at
                // once, so the caller neither waits for listeners nor sees their results.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        deliver(method, args);
                    }
                });
            } else {
                deliver(method, args);
            }
            // For a primitive return the proxy needs a box of exactly that type: null makes it
            // throw NullPointerException, and a mismatched box throws ClassCastException.
            return defaultValue(method.getReturnType());
        }
    }

    private static Object defaultValue(Class<?> type) {
        // Reference and void returns get null. For example, a method returning long gets 0L, and
        // int, the only primitive left at the end, gets the Integer 0.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == char.class) {
            return Character.valueOf('\0');
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
