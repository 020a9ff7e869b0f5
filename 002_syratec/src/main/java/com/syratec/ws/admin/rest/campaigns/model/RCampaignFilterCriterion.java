/*
 * Holds one filter condition, made of a left operand, a comparison operator and an optional right
 * operand, bound by Jackson under the same property names and checked by Bean Validation.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.service.CompareOperatorType;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Class UI <CampaignFilterCriteria>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CampaignFilterCriteria")
public class RCampaignFilterCriterion implements Serializable {
    private static final long serialVersionUID = -7517544281052229577L;
    @NotEmpty
    @Size(min = 1)
    @JsonProperty(value = "leftValue")
    private String leftValue;

    @NotNull
    @JsonProperty(value = "compareOperator")
    private CompareOperatorType compareOperator;

    @JsonProperty(value = "rightValue")
    @Size(min = 1)
    private String rightValue;
}
