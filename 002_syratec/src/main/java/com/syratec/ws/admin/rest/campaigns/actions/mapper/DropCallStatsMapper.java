/*
 * Maps domain drop-call statistics to their REST view, giving an empty view for null input.
 */
package com.syratec.ws.admin.rest.campaigns.actions.mapper;

import com.syratec.cc.interfaces.CampaignDropCallStatsValue;
import com.syratec.ws.admin.rest.campaigns.actions.model.RDropCallStats;

public class DropCallStatsMapper {

    private DropCallStatsMapper() {}

    public static RDropCallStats toView(CampaignDropCallStatsValue domainValue) {
        if (null == domainValue) {
            // Returns an empty builder result rather than null, so callers need no null check.
            return RDropCallStats.builder().build();
        }

        return RDropCallStats.builder().abandoned(domainValue.getAbandoned()).connected(domainValue.getConnected()).build();
    }
}
