/*
 * Holds one campaign strategy period as two required, bounded Long values. Lombok generates the
 * builder, both constructors and the accessors, and Bean Validation enforces the bounds.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CampaignStrategyPeriod")
public class RCampaignStrategyPeriod implements Serializable {

    private static final long serialVersionUID = -750469740037414330L;

    @NotNull
    @JsonProperty("startTime")
    @Min(0)
    @Max(31449600000L)
    private Long startTime;

    @NotNull
    @JsonProperty("timeOut")
    @Min(0)
    @Max(604800000)
    private Long timeOut;
}
