package com.syratec.cti.verint.ris;

import java.util.Map;

/**
 * Sends session state changes; callers get results through a ResponseHandler.
 */
public interface SessionManagement {

	/**
    * Sends a session state change notification to Verint
    *
    * @param sessionEvent
    * 	Session event
    * @param agentID
    * 	Agent's identity
    * @param agentDataSource
    * 	data source of the agent
    * @param deviceID
    * 	device identity for device capture (a.k.a. extension)
    * @param deviceDataSource
    * 	data source of the device
    * @param minKeyValue
    * 	a set of additional user-defined name-value pairs
    * @param correlationValue
    * 	a correlation value for the session
    * @param responseHandler
    * 	results handler
	 * @throws SessionManagementException
	 * 	if the request cannot be sent
    */
	@Deprecated
	void sendRequest(SessionEvent sessionEvent,
            String agentID, String agentDataSource,
            String deviceID, String deviceDataSource,
            Map<String, String> minKeyValue,
            String correlationValue,
            ResponseHandler responseHandler) throws SessionManagementException;

	/**
    * Sends a session state change notification to Verint
    *
    * @param sessionEvent
    * 	Session event
    * @param triggerID
    * 	trigger ID
    * @param agentID
    * 	Agent's identity
    * @param agentDataSource
    * 	data source of the agent
    * @param deviceID
    * 	device identity for device capture (a.k.a. extension)
    * @param deviceDataSource
    * 	data source of the device
    * @param minKeyValue
    * 	a set of additional user-defined name-value pairs
    * @param responseHandler
    * 	results handler
	 * @throws SessionManagementException
	 * 	if the request cannot be sent
    */
	void sendRequest(SessionEvent sessionEvent,
            String triggerID,
            String agentID, String agentDataSource,
            String deviceID, String deviceDataSource,
            Map<String, String> minKeyValue,
            ResponseHandler responseHandler) throws SessionManagementException;
	
}
