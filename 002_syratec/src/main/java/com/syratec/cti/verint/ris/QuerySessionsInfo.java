/*
 * Looks up sessions either by agent and device or by attribute values, limited to open, closed or
 * all sessions. Both methods return nothing, so results reach the caller only through the
 * QueryHandler.
 */
package com.syratec.cti.verint.ris;

import java.util.Map;

public interface QuerySessionsInfo {

	public void queryByDevice(
			String agentID, String agentDataSource,
			String deviceID, String deviceDataSource,
			QueryHandler queryHandler) throws QuerySessionInfoException;

	public void queryByAttribute(String keyName, Map<String, String> keyValue,
            					 SessionStateFilter sessionState, int historicalIntervalInMs,
            					 QueryHandler queryHandler) throws QuerySessionInfoException;

	public enum SessionStateFilter {
		Open, Closed, All;
	}
}
