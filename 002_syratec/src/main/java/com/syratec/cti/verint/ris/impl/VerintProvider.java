/*
 * Creates the client object for each RIS interface from the same five connection settings. Every
 * getter builds its own new RISRequestImpl and wraps it, so no transport is shared between
 * returned objects or between calls. Session management and session queries are both served by
 * SessionManagementImpl, which implements both interfaces.
 */
package com.syratec.cti.verint.ris.impl;

import com.syratec.cti.verint.ris.AgentManagement;
import com.syratec.cti.verint.ris.ContactManagement;
import com.syratec.cti.verint.ris.QuerySessionsInfo;
import com.syratec.cti.verint.ris.SessionManagement;
import com.syratec.cti.verint.ris.VerintFactory;

/**
 * VerintProvider implementation class.
 */
public final class VerintProvider
        implements VerintFactory {

    /**
     * The connection settings are passed straight through to RISRequestImpl; nothing is checked
     * here.
     */
    @Override
    public AgentManagement getAgentManagement(boolean secure,
                                              String hostAddress, int port,
                                              int connectTimeoutMs,
                                              int readTimeoutMs) {
        return new AgentManagementImpl(new RISRequestImpl(secure, hostAddress, port, connectTimeoutMs, readTimeoutMs));
    }

    @Override
    public SessionManagement getSessionManagement(boolean secure,
                                                  String hostAddress,
                                                  int port,
                                                  int connectTimeoutMs,
                                                  int readTimeoutMs) {
        return new SessionManagementImpl(new RISRequestImpl(secure, hostAddress, port, connectTimeoutMs, readTimeoutMs));
    }

    @Override
    public ContactManagement getContactManagement(boolean secure,
                                                  String hostAddress,
                                                  int port,
                                                  int connectTimeoutMs,
                                                  int readTimeoutMs) {
        return new ContactManagementImpl(new RISRequestImpl(secure, hostAddress, port, connectTimeoutMs, readTimeoutMs));
    }

    @Override
    public QuerySessionsInfo getQuerySessionsInfo(boolean secure,
                                                  String hostAddress,
                                                  int port,
                                                  int connectTimeoutMs,
                                                  int readTimeoutMs) {
        // Returns a new instance on each call, separate from any made by getSessionManagement even
        // when the settings are identical.
        return new SessionManagementImpl(new RISRequestImpl(secure, hostAddress, port, connectTimeoutMs, readTimeoutMs));
    }

}
