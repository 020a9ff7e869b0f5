/*
 * Each method takes the same connection arguments (a secure-connection flag, host, port and two
 * timeouts) and returns one client: agent, session, contact or query.
 */
package com.syratec.cti.verint.ris;

public interface VerintFactory {

	AgentManagement getAgentManagement(boolean secureConnection, String host, int port, int connectingTimeout, int readTimeout);

	SessionManagement getSessionManagement(boolean secureConnection, String host, int port, int connectingTimeout, int readTimeout);

	ContactManagement getContactManagement(boolean secureConnection, String host, int port, int connectingTimeout, int readTimeout);

	QuerySessionsInfo getQuerySessionsInfo(boolean secureConnection, String host, int port, int connectingTimeout, int readTimeout);

}
