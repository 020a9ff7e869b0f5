/*
 * Builds JDK dynamic proxies that send every interface call on an object through an ordered chain
 * of Interceptors before it reaches the object. Each call creates a fresh InvocationContextImpl
 * that holds an iterator over the handler's copy of the interceptor list. Each proceed() hands
 * control to the next interceptor, and once the iterator is exhausted the method is invoked
 * reflectively on the target, with the target's exception unwrapped. Only interfaces declared
 * directly by the object's class are proxied.
 */
package com.syratec.ws.interceptors;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.interceptor.InvocationContext;

public class InterceptorProxy {
    public static <T> T createProxy(T original, Interceptor interceptor) {
        return createProxy(original, Collections.singleton(interceptor));
    }
    
    public static <T> T createProxy(T original, Collection<Interceptor> interceptors) {
        // The cast is unchecked. If T is the concrete class rather than one of its interfaces, the
        // failure appears at the caller's assignment.
        return (T) Proxy.newProxyInstance(
                original.getClass().getClassLoader(),
                original.getClass().getInterfaces(),
                new Handler(original, interceptors));
    }
    
    private static class InvocationContextImpl implements InvocationContext {

        private final Map<String, Object> contextData = new HashMap<String, Object>();

        /**
         * A single cursor per invocation, so calling proceed twice advances further down the chain
         * instead of repeating the same step.
         */
        private final Iterator<Interceptor> interceptors;

        private final Method method;
        private final Object target;
        private Object[] parameters;

        protected InvocationContextImpl(Object target, Method method, Object[] parameters, Iterator<Interceptor> interceptors) {
            this.target = target;
            this.method = method;
            this.parameters = parameters;
            this.interceptors = interceptors;
        }

        public Object proceed() throws Exception {
            // With interceptors [A, B], the proxy's proceed runs A; A's context.proceed runs B;
            // B's context.proceed finds the iterator empty and invokes the target.
            return interceptors.hasNext() ? interceptors.next().proceed(this) : invokeOnTarget();
        }


        public Object getTarget() {
            return target;
        }

        public Method getMethod() {
            return method;
        }

        public Object[] getParameters() {
            return parameters;
        }

        public void setParameters(Object[] parameters) {
            this.parameters = parameters;
        }

        public Map<String, Object> getContextData() {
            return contextData;
        }

        public Object getTimer() {
            // No timer support; always null.
            return null;
        }

        /**
         * Invokes the target of this invocation.
         */
        private Object invokeOnTarget() throws Exception {
            try {
                // Uses the current parameters, which an interceptor may have replaced through
                // setParameters.
                return method.invoke(target, parameters);

            } catch (InvocationTargetException e) {
                // Unwraps reflection's wrapper so callers see the target's own exception. Errors
                // and unchecked exceptions are rethrown as they are, checked exceptions as
                // Exception, and any other Throwable is wrapped in a RuntimeException.
                Throwable originalException = e.getCause();

                if (originalException instanceof Error) {
                    throw (Error) originalException;
                }
                if (originalException instanceof RuntimeException) {
                    throw (RuntimeException) originalException;
                }
                if (originalException instanceof Exception) {
                    throw (Exception) originalException;
                } else {
                    throw new RuntimeException(originalException);
                }
            }
        }
    }

    private static final class Handler implements InvocationHandler {
        private final Object target;
        private final Collection<Interceptor> interceptors;

        public Handler(Object target, Collection<Interceptor> interceptors) {
            this.target = target;
            // Copied once, so later changes to the caller's collection do not affect this proxy.
            this.interceptors = new ArrayList<Interceptor>(interceptors);
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            // A fresh context per call keeps concurrent calls from sharing iterator state. By JDK
            // Proxy rules, a checked exception not declared by the interface method reaches the
            // caller as UndeclaredThrowableException.
            return new InvocationContextImpl(target, method, args, interceptors.iterator()).proceed();
        }
    }
}
