/*
 * Converts a domain campaign list statistics value into its REST view. Each counter is copied one
 * to one, and the numeric campaign and list ids become strings. A null input yields null rather
 * than an empty view.
 */
package com.syratec.ws.admin.rest.campaigns.actions.mapper;

import com.syratec.cc.interfaces.CampaignListStatsValue;
import com.syratec.ws.admin.rest.campaigns.actions.model.RCampaignListStats;
import com.syratec.ws.admin.rest.campaigns.actions.model.RCurrentAction;

public class CampaignListStatsMapper {
    
    /**
     * The class holds only the static toView, and the private constructor prevents instances.
     */
    private CampaignListStatsMapper() {
    }

    public static RCampaignListStats toView(CampaignListStatsValue domainValue) {
        // A null input gives a null view, unlike DropCallStatsMapper, which returns an empty
        // object.
        if (null == domainValue) {
            return null;
        }

        // Most fields are copied unchanged. Ids become decimal strings; for example, a campaign id
        // of 1234 becomes "1234". The current action crosses over by its enum constant name, which
        // RCurrentAction.fromString must recognise. This line requires getCurrentAction() to be
        // non-null, since name() is invoked on it.
        return RCampaignListStats.builder()
                                 .accAbandoned(domainValue.getAccAbandoned())
                                 .accCallsSkippedInPreview(domainValue.getAccCallsSkippedInPreview())
                                 .accContacted(domainValue.getAccContacted())
                                 .accDialedAsap(domainValue.getAccDialedAsap())
                                 .accDialedListCycle(domainValue.getAccDialedListCycle())
                                 .accDialingAttempts(domainValue.getAccDialingAttempts())
                                 .accDispositioned(domainValue.getAccDispositioned())
                                 .accNoPartyContact(domainValue.getAccNoPartyContact())
                                 .accRedialedTimer(domainValue.getAccRedialedTimer())
                                 .accSkipped(domainValue.getAccSkipped())
                                 .agentsReady(domainValue.getAgentsReady())
                                 .campaignId(Long.toString(domainValue.getCampaignId()))
                                 .currentAction(RCurrentAction.fromString(domainValue.getCurrentAction().name()))
                                 .disabled(domainValue.isDisabled())
                                 .finalRecords(domainValue.getFinalRecords())
                                 .inProgressRecords(domainValue.getInProgressRecords())
                                 .intervalDuration(domainValue.getIntervalDuration())
                                 .isRecalculatingStats(domainValue.isRecalculatingStats())
                                 .listId(Long.toString(domainValue.getListId()))
                                 .newRecords(domainValue.getNewRecords())
                                 .timeStamp(domainValue.getTimeStamp())
                                 .totalRecords(domainValue.getTotalRecords())
                                 .unreachableCriteria(domainValue.getUnreachableCriteria())
                                 .unreachableDisableNumbers(domainValue.getUnreachableDisableNumbers())
                                 .unreachableDNDDNC(domainValue.getUnreachableDNDDNC())
                                 .unreachableMaxAttempts(domainValue.getUnreachableMaxAttempts())
                                 .build();
    }
}
