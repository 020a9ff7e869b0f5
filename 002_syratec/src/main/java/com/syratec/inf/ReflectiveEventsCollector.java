package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

/**
 * Builds an implementation of an event interface that records each call, with its method name and
 * arguments, instead of acting on it; the recorded calls can be sent on and replayed elsewhere.
 */
public final class ReflectiveEventsCollector {

    private ReflectiveEventsCollector() {
    }

    /**
     * An object of the interface type whose every (void) method hands an {@link InvocationParams}
     * of the call to the consumer.
     */
    public static <T> T createEventCollector(Class<T> eventsInterface, Consumer<InvocationParams> consumer) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object methods are answered here and record no event. Equality and hash are
                // identity-based, so the proxy can be stored and printed.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        // Only toString reaches this branch. A proxy forwards only equals,
                        // hashCode and toString of Object.
                        default:
                            return "EventCollector[" + eventsInterface.getName() + "]";
                    }
                }
                // Methods without parameters get null args; an empty array is recorded instead.
                consumer.accept(new InvocationParams(method.getName(), args == null ? new Object[0] : args));
                // Returning null fits void and reference results only. A method with a primitive
                // return type would throw NullPointerException on the caller's side.
                return null;
            }
        };
        // The proxy class is defined in the interface's own class loader.
        return eventsInterface.cast(Proxy.newProxyInstance(eventsInterface.getClassLoader(),
                new Class<?>[] {eventsInterface}, handler));
    }
}
