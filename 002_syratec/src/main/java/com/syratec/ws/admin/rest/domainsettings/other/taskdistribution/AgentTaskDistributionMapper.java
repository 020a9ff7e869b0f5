/*
 * Converts between the domain task selection mode and its REST body: toRest wraps the matching
 * enum constant, and mergeForPatch applies a partial update onto the stored mode.
 */
package com.syratec.ws.admin.rest.domainsettings.other.taskdistribution;

import com.syratec.cc.interfaces.ACDTaskSelectionMode;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.model.RAgentDistributionTask;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.model.RAgentDistributionTaskType;

public class AgentTaskDistributionMapper {
    private AgentTaskDistributionMapper() {}

    public static RAgentDistributionTask toRest(ACDTaskSelectionMode domainItem) {
        RAgentDistributionTaskType type = RAgentDistributionTaskType.getFromDomainValue(domainItem);
        return RAgentDistributionTask.builder()
            .agentDistributionTaskType(type)
            .build();
    }

    public static ACDTaskSelectionMode mergeForPatch(RAgentDistributionTask restItem,
        ACDTaskSelectionMode original) {
        if (restItem.getAgentDistributionTaskType() != null) {
            return restItem.getAgentDistributionTaskType().toDomain();
        } else {
            return original;
        }
    }
}
