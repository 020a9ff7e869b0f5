/*
 * Stand-in for the contact-centre server (not in this repository): the remote end of the
 * sessions that the stand-in hands out. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Carries the calls of a session's methods to the stand-in server.
 */
public interface SessionDispatcher extends Remote {

    /**
     * Runs one session method on the server.
     *
     * @param sessionId the session the call belongs to
     * @param declaringClass the name of the interface that declares the method
     * @param method the method's name
     * @param parameterTypes the names of the method's parameter types
     * @param args the arguments
     * @throws Exception what the method throws
     */
    Object call(String sessionId, String declaringClass, String method, String[] parameterTypes, Object[] args) throws Exception;
}
