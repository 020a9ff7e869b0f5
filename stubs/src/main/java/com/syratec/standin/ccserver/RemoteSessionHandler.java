/*
 * Stand-in for the contact-centre server (not in this repository): the client side of a session
 * that the stand-in hands out. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

/**
 * The handler behind a session proxy: it travels to the client with the proxy and sends each call
 * over RMI to the server's {@link SessionDispatcher}. Failures that the method does not declare
 * come back as RemoteException, as from a real remote session.
 */
final class RemoteSessionHandler implements InvocationHandler, Serializable {

    private static final long serialVersionUID = 1L;

    private final SessionDispatcher dispatcher;
    private final String sessionId;

    RemoteSessionHandler(SessionDispatcher dispatcher, String sessionId) {
        this.dispatcher = dispatcher;
        this.sessionId = sessionId;
    }

    static Object newSession(SessionDispatcher dispatcher, String sessionId, Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new RemoteSessionHandler(dispatcher, sessionId));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0]
                            || args[0] != null && Proxy.isProxyClass(args[0].getClass())
                                    && Proxy.getInvocationHandler(args[0]) instanceof RemoteSessionHandler
                                    && sessionId.equals(((RemoteSessionHandler) Proxy.getInvocationHandler(args[0])).sessionId);
                case "hashCode":
                    return sessionId.hashCode();
                default:
                    return "session " + sessionId;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        String[] typeNames = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            typeNames[i] = types[i].getName();
        }
        try {
            return dispatcher.call(sessionId, method.getDeclaringClass().getName(), method.getName(), typeNames, args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            for (Class<?> declared : method.getExceptionTypes()) {
                if (declared.isInstance(e)) {
                    throw e;
                }
            }
            throw new RemoteException(method.getName() + " failed", e);
        }
    }
}
