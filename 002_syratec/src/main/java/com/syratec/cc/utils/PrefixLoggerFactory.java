/*
 * Wraps an SLF4J logger for a class in a dynamic proxy so that text can be prepended to its
 * messages. getLogger builds the proxy, and every call on it, including toString, equals and
 * hashCode, goes through invoke. For trace, debug, info, warn and error calls, invoke adds the
 * prefix to the first String parameter, then forwards the call to the real logger. For example,
 * with prefix "[c1] ", info("started {}", x) logs "[c1] started {}".
 */
package com.syratec.cc.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives loggers that put a fixed prefix before every message they log.
 */
public final class PrefixLoggerFactory {

    /**
     * Never instantiated; only the static factory is used.
     */
    private PrefixLoggerFactory() {
    }

    public static Logger getLogger(Class<?> type, String prefix) {
        final Logger target = LoggerFactory.getLogger(type);
        return (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[]{Logger.class},
                (proxy, method, args) -> invoke(target, prefix, method, args));
    }

    private static Object invoke(Logger target, String prefix, Method method, Object[] args) throws Throwable {
        // Calls such as isDebugEnabled or getName do not match the name check, so they pass
        // through unchanged.
        if (args != null && isLoggingMethod(method.getName())) {
            // The message is the first String argument; a Marker may come before it.
            for (int i = 0; i < args.length; i++) {
                // The parameter type is checked, not the argument, so a null message still becomes
                // prefix + "null".
                if (method.getParameterTypes()[i] == String.class) {
                    args[i] = prefix + args[i];
                    break;
                }
            }
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the logger's own exception instead of the reflection wrapper.
            throw e.getCause();
        }
    }

    private static boolean isLoggingMethod(String name) {
        return name.equals("trace") || name.equals("debug") || name.equals("info") || name.equals("warn")
                || name.equals("error");
    }
}
