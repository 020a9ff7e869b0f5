/*
 * Resolves every request for a LogAccess endpoint to one shared instance and supplies an invoker
 * that runs each web method through the endpoint's logAccess. The instance is created once in the
 * constructor and wrapped in a SingletonResolver, and resolve, start and dispose all forward to
 * it. For each call the invoker builds an Invocation, an InvocationContext whose proceed calls the
 * method reflectively and rethrows the method's own exception unwrapped. Any exception that leaves
 * logAccess is wrapped again in InvocationTargetException, the form Invoker.invoke declares.
 */
package com.syratec.ws.service;

import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.server.InstanceResolver;
import com.sun.xml.ws.api.server.Invoker;
import com.sun.xml.ws.api.server.WSEndpoint;
import com.sun.xml.ws.api.server.WSWebServiceContext;
import com.sun.xml.ws.server.SingletonResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.interceptor.InvocationContext;

/**
 * Keeps one instance of a {@link LogAccess} endpoint (with its resources injected as for any
 * endpoint) and runs each web method through {@link AbstractWebServiceEndpoint#logAccess}, so that
 * failures reach the client as the exceptions the method declares.
 */
public class LogAccessInstanceResolver<T extends AbstractWebServiceEndpoint<?, ?>> extends InstanceResolver<T> {

    private final InstanceResolver<T> singleton;

    public LogAccessInstanceResolver(Class<T> endpointClass) {
        // The endpoint is built here, once per resolver, through InstanceResolver's
        // createNewInstance, so all requests share this object and its fields.
        this.singleton = new SingletonResolver<T>(createNewInstance(endpointClass));
    }

    @Override
    public T resolve(Packet request) {
        return singleton.resolve(request);
    }

    @Override
    public void start(WSWebServiceContext wsc, WSEndpoint endpoint) {
        singleton.start(wsc, endpoint);
    }

    @Override
    public void dispose() {
        singleton.dispose();
    }

    @Override
    public Invoker createInvoker() {
        return new Invoker() {
            @Override
            public void start(WSWebServiceContext wsc, WSEndpoint endpoint) {
                // The invoker's start and dispose go to the resolver's own methods, which forward
                // to the singleton, so the instance's lifecycle follows the endpoint's.
                LogAccessInstanceResolver.this.start(wsc, endpoint);
            }

            @Override
            public void dispose() {
                LogAccessInstanceResolver.this.dispose();
            }

            @Override
            public Object invoke(Packet p, Method m, Object... args) throws InvocationTargetException {
                // resolve hands back the same shared instance whatever the packet holds.
                T endpoint = resolve(p);
                try {
                    // An exception from logAccess, including the web method's own exception that
                    // proceed rethrows, is wrapped in InvocationTargetException; that is the only
                    // checked exception invoke declares.
                    return endpoint.logAccess(new Invocation(endpoint, m, args));
                } catch (Exception e) {
                    throw new InvocationTargetException(e);
                }
            }
        };
    }

    /**
     * One call of a web method on the endpoint.
     */
    private static final class Invocation implements InvocationContext {
        private final Object target;
        private final Method method;
        private Object[] parameters;
        /**
         * Each Invocation gets a new empty map, so data that logAccess puts here lasts for that
         * one call only.
         */
        private final Map<String, Object> contextData = new HashMap<String, Object>();

        Invocation(Object target, Method method, Object[] parameters) {
            this.target = target;
            this.method = method;
            this.parameters = parameters;
        }

        @Override
        public Object getTarget() {
            return target;
        }

        @Override
        public Method getMethod() {
            return method;
        }

        @Override
        public Object[] getParameters() {
            return parameters;
        }

        @Override
        public void setParameters(Object[] parameters) {
            this.parameters = parameters;
        }

        @Override
        public Map<String, Object> getContextData() {
            return contextData;
        }

        @Override
        public Object getTimer() {
            // No timer is involved in these calls, so there is none to return.
            return null;
        }

        @Override
        public Object proceed() throws Exception {
            try {
                // method.invoke wraps whatever the web method throws in InvocationTargetException;
                // the catch below removes that layer.
                return method.invoke(target, parameters);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) {
                    // Rethrowing the cause itself lets logAccess and the client see the exception
                    // the method declares, not the reflective wrapper; causes that are not
                    // Exceptions are cast to Error and rethrown.
                    throw (Exception) cause;
                }
                throw (Error) cause;
            }
        }
    }
}
