/*
 * Empty payload for the stopAgentStatistics request; toString prints a fixed label.
 */
package com.syratec.scc.request;

public class SccStopAgentStatisticsRequestValue {
    public SccStopAgentStatisticsRequestValue() {
        super();
    }
    
    @Override
    public String toString() {
        return "SccStopAgentStatisticsRequestValue []";
    }
}
