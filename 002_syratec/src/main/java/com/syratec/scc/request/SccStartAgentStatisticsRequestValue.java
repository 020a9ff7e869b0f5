/*
 * Empty value of the start-agent-statistics request; it has no fields.
 */
package com.syratec.scc.request;

public class SccStartAgentStatisticsRequestValue {
    public SccStartAgentStatisticsRequestValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccStartAgentStatisticsRequestValue []";
    }
}
