/*
 * Each call looks the server up again in the naming service and delegates to it, with nothing
 * cached. The system property is read on every lookup, so a changed name applies from the next
 * call.
 */
package com.syratec.cc.interaction;

import com.syratec.ivr.debug.RemoteDebugService;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Reaches the interaction server by its name in the naming service and hands the calls to it.
 * The name is "InteractionServiceLocator" unless the system property
 * {@value #NAME_PROPERTY} gives another.
 */
public class InteractionServiceProvider implements InteractionServiceLocator {

    public static final String NAME_PROPERTY = "syratec.interaction.name";
    public static final String DEFAULT_NAME = "InteractionServiceLocator";

    /**
     * The context is closed in the finally block, even when the lookup or the type check throws. A
     * null lookup result fails the instanceof check and is reported as a NamingException.
     */
    private InteractionServiceLocator lookup() throws NamingException {
        String name = System.getProperty(NAME_PROPERTY, DEFAULT_NAME);
        InitialContext context = new InitialContext();
        try {
            Object server = context.lookup(name);
            if (!(server instanceof InteractionServiceLocator)) {
                throw new NamingException(name + " is not an interaction server: " + server);
            }
            return (InteractionServiceLocator) server;
        } finally {
            context.close();
        }
    }

    @Override
    public InteractionResponse startNewInteraction(InteractionRequest request) throws SQLException, NamingException, InteractionException {
        // Lookup failures surface as NamingException before the server is called.
        return lookup().startNewInteraction(request);
    }

    @Override
    public RemoteDebugService getRemoteDebugService(Long domainId) throws SQLException, NamingException, RemoteException {
        return lookup().getRemoteDebugService(domainId);
    }
}
