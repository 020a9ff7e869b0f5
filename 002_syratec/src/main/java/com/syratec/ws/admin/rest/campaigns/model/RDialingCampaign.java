/*
 * Carries a dialing campaign's settings as a Lombok bean. Most flags and the redial timer are
 * required only in the ForCreate validation group, so updates can leave them null. With NON_NULL,
 * null fields are left out of the serialized JSON. @Valid cascades validation into the timer, the
 * state list and each strategy.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "DialingData")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class RDialingCampaign implements Serializable {
    private static final long serialVersionUID = 2140011278561852537L;
    public static final int DEFAULT_ANALYZE_LEVEL = 1;

    @JsonProperty("noOutOfNumbersAlert")
    @NotNull(groups = Groups.ForCreate.class)
    private Boolean noOutOfNumbersAlert;

    @JsonProperty("dnisAsAni")
    @NotNull(groups = Groups.ForCreate.class)
    private Boolean dnisAsAni;

    @JsonProperty("listDialingMode")
    private RListDialingMode listDialingMode;

    @JsonProperty("crmRedialTimeout")
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private RTimer crmRedialTimeout;

    @JsonProperty("analyzeLevel")
    @NotNull(groups = Groups.ForCreate.class)
    private Integer analyzeLevel;

    @JsonProperty("useDialingByStateRules")
    @NotNull(groups = Groups.ForCreate.class)
    private Boolean useDialingByStateRules;

    @JsonProperty("enableListDialingRatios")
    @NotNull(groups = Groups.ForCreate.class)
    private Boolean enableListDialingRatios;

    @JsonProperty("timeZoneAssignment")
    private RCampaignTimeZoneAssignment timeZoneAssignment;

    @JsonProperty("stateLookupMethod")
    private RRegionLookupMethod stateLookupMethod;

    @JsonProperty("listStates")
    @Valid
    private RListStateList listStates;

    @JsonProperty("strategies")
    @Valid
    private List<RCampaignStrategy> strategies;
}
