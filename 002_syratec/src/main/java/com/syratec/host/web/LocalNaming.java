package com.syratec.host.web;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The web host's naming service, in this JVM, as an application server has one: the host binds
 * the objects that the web apps look up by name (the interaction server, the data sources) and
 * every InitialContext of the JVM sees them. Used with
 * -Djava.naming.factory.initial=com.syratec.host.web.LocalNaming (WebHost sets it when no other
 * naming service is set).
 */
public final class LocalNaming implements InitialContextFactory {

    /**
     * One map for the whole JVM: every context this factory makes, and the static bind, see the
     * same names.
     */
    private static final Map<String, Object> BOUND = new ConcurrentHashMap<>();

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) {
        // Copied so later changes to the caller's table do not show through getEnvironment.
        Hashtable<Object, Object> env = environment == null ? new Hashtable<>() : new Hashtable<>(environment);
        return (Context) Proxy.newProxyInstance(LocalNaming.class.getClassLoader(), new Class<?>[] {Context.class},
                (proxy, method, args) -> {
                    // toString of the first argument covers both the String and the Name
                    // overloads.
                    String name = args != null && args.length > 0 && args[0] != null ? args[0].toString() : null;
                    switch (method.getName()) {
                        case "lookup":
                            Object found = name == null ? null : BOUND.get(name);
                            // Unbound names throw as a naming service does, never answer null.
                            if (found == null) {
                                throw new NameNotFoundException(name + " is not bound");
                            }
                            return found;
                        case "bind":
                        // Bind replaces an existing name like rebind; ConcurrentHashMap throws
                        // NullPointerException on a null name or value.
                        case "rebind":
                            BOUND.put(name, args[1]);
                            return null;
                        case "unbind":
                            BOUND.remove(name);
                            return null;
                        case "close":
                            // Bindings outlive the context, so closing has nothing to release.
                            return null;
                        case "getEnvironment":
                            return env;
                        case "getNameInNamespace":
                            return "";
                        case "toString":
                            return "LocalNaming" + BOUND.keySet();
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            throw new OperationNotSupportedException(method.getName() + " is not supported by the host's naming");
                    }
                });
    }

    /** Binds an object under a name, as InitialContext.rebind does. */
    public static void bind(String name, Object value) {
        BOUND.put(name, value);
    }

    /** Removes a name. */
    public static void unbind(String name) {
        BOUND.remove(name);
    }
}
