/*
 * REST body holding the chosen distribution type, serialized under the agentDistributionTaskType
 * key, plus an optional version string.
 */
package com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.model;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
@Schema(name = "AgentDistributionTask")
public class RAgentDistributionTask implements RData {
    public static final String                AGENT_DISTRIBUTION_TASK_TYPE = "agentDistributionTaskType";

    /**
     * The version is left out of equality and hashing, so two bodies with the same type but
     * different versions compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String                            version;

    @Schema(name = AGENT_DISTRIBUTION_TASK_TYPE, description = "Agent Distribution Task type")
    @JsonProperty(AGENT_DISTRIBUTION_TASK_TYPE)
    private RAgentDistributionTaskType agentDistributionTaskType;
}
