/*
 * Builds a dynamic proxy of the listener interface that loops over the registered listeners, wraps
 * it with SwingInvokerProxy, and hands out the wrapped object. Adding and removing only change the
 * list; callers notify everyone through proxy().
 */
package com.syratec.ui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of listeners behind one proxy: a call on the proxy is passed to every listener, later, on
 * the Swing event thread.
 */
public final class LateredListenersProxy<T> {

    /**
     * A copy-on-write list, so a listener added or removed while a call is being passed on does
     * not disturb the loop in progress.
     */
    private final List<T> listeners = new CopyOnWriteArrayList<T>();
    private final T proxy;

    private LateredListenersProxy(Class<T> type) {
        T direct = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by this holder object and are
                        // not passed to listeners.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(LateredListenersProxy.this, args);
                        }
                        for (T listener : listeners) {
                            try {
                                method.invoke(listener, args);
                            } catch (InvocationTargetException e) {
                                // A listener's own exception is rethrown unwrapped, and the
                                // listeners after it in the list are not called.
                                throw e.getCause();
                            }
                        }
                        // Whatever the listeners return is dropped.
                        return null;
                    }
                }));
        this.proxy = SwingInvokerProxy.createProxy(direct, type);
    }

    public static <T> LateredListenersProxy<T> create(Class<T> type) {
        return new LateredListenersProxy<T>(type);
    }

    public void addListener(T listener) {
        listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    /**
     * The object to call to notify every listener.
     */
    public T proxy() {
        return proxy;
    }
}
