/*
 * Groups a list of filter conditions under a required grouping mode and an optional custom
 * grouping string, bound by Jackson and checked by Bean Validation.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Class UI <CampaignStrategyFilter>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CampaignStrategyFilter")
public class RCampaignStrategyFilter implements Serializable {
    private static final long serialVersionUID = -6373271531350179892L;
    @NotNull
    @JsonProperty(value = "conditionGrouping")
    private RConditionGrouping conditionGrouping;

    @JsonProperty(value = "customGrouping")
    private String customGrouping;

    @JsonProperty(value = "conditions")
    @Valid
    private List<RCampaignFilterCriterion> conditions;
}
