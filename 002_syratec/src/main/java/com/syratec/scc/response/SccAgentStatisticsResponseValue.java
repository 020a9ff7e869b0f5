/*
 * Empty value of the agent statistics response; it has no fields.
 */
package com.syratec.scc.response;

public class SccAgentStatisticsResponseValue {
    public SccAgentStatisticsResponseValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccAgentStatisticsResponseValue []";
    }
}
