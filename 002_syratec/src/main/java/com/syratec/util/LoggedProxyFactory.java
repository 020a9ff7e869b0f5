/*
 * Builds a JDK dynamic proxy whose handler forwards each call to the target by reflection and
 * writes call, return and failure lines at one level, DEBUG unless given. The logger is looked up
 * once per proxy, and the level is checked once per call.
 */
package com.syratec.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Wraps an object in a proxy of one of its interfaces that logs each call, its result and its
 * failure, with the logger of that interface.
 */
public final class LoggedProxyFactory {

    private LoggedProxyFactory() {
    }

    public static <T> T createLoggedProxy(T target, Class<T> type) {
        return createLoggedProxy(target, type, Level.DEBUG);
    }

    public static <T> T createLoggedProxy(final T target, Class<T> type, final Level level) {
        final Logger log = Logger.getLogger(type);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods declared by Object, such as toString and hashCode, are still forwarded
                // but not logged. The flag is computed once, so all lines of a call agree.
                boolean logged = log.isEnabledFor(level) && method.getDeclaringClass() != Object.class;
                if (logged) {
                    log.log(level, "call " + method.getName() + (args == null ? "()" : Arrays.deepToString(args)));
                }
                try {
                    // args is null for a method with no parameters, which Method.invoke accepts.
                    Object result = method.invoke(target, args);
                    if (logged) {
                        log.log(level, "return " + method.getName() + ": " + result);
                    }
                    return result;
                } catch (InvocationTargetException e) {
                    if (logged) {
                        log.log(level, "failed " + method.getName() + ": " + e.getCause());
                    }
                    // Rethrows the target's own exception, not the reflection wrapper, so callers
                    // see what the unwrapped object would throw.
                    throw e.getCause();
                }
            }
        }));
    }
}
