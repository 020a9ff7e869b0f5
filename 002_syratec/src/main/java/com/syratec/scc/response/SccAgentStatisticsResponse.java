/*
 * Carries an agent-statistics value under the name "agentStatistics" and, on dispatch, calls the
 * handler overload that takes this exact response type.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccAgentStatisticsResponse  extends SccResponse<SccAgentStatisticsResponseValue> {
    public static final String NAME = "agentStatistics";

    public SccAgentStatisticsResponse(SccAgentStatisticsResponseValue value) {
        super(NAME, value);
    }
    
    @Override
    public void dispatch(SccResponseHandler handler) {
        handler.handle(this);
    }

}
