/*
 * Request named "stopAgentStatistics" that carries a field-less
 * SccStopAgentStatisticsRequestValue, passed with the name to SccRequest.
 */
package com.syratec.scc.request;

public class SccStopAgentStatisticsRequest extends SccRequest<SccStopAgentStatisticsRequestValue> {
    public static final String NAME = "stopAgentStatistics";
    
    SccStopAgentStatisticsRequest() {
    }

    public SccStopAgentStatisticsRequest(SccStopAgentStatisticsRequestValue value) {
        super(NAME, value);
    }
}
