/*
 * Request named "startAgentStatistics" that passes its name and
 * SccStartAgentStatisticsRequestValue to the SccRequest constructor.
 */
package com.syratec.scc.request;

public class SccStartAgentStatisticsRequest extends SccRequest<SccStartAgentStatisticsRequestValue> {
    public static final String NAME = "startAgentStatistics";
    
    SccStartAgentStatisticsRequest() {
    }

    public SccStartAgentStatisticsRequest(SccStartAgentStatisticsRequestValue value) {
        super(NAME, value);
    }
}
