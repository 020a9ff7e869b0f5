/*
 * REST model of an outbound campaign that Jackson reads and writes as JSON and Bean Validation
 * checks. The builder constructor takes one flat list of arguments and splits it three ways: id,
 * name and description go to the superclass, the dialing-list settings go into a nested
 * RDialingCampaign, the shared campaign settings go into a nested RCampaignCommonData, and the
 * remaining dialing options stay as fields here. Many fields are required only in the ForCreate
 * validation group, so a request validated without that group may leave them null.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionList;
import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups.ForCreate;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the JSON output, so a partly filled object serializes only the
 * values that are set.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "OutboundCampaign")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ROutboundCampaign extends RCampaignInfo implements HasKind {

    /**
     * Each constant serves as both the JSON property name and the schema name, which keeps the
     * wire name and the documented name the same.
     */
    public final static String DIALING_CAMPAIGN_DATA = "dialingCampaignData";
    public final static String COMMON_CAMPAIGN_DATA = "commonCampaignData";

    @JsonProperty(DIALING_CAMPAIGN_DATA)
    @Schema(name = DIALING_CAMPAIGN_DATA)
    @NotNull(groups = ForCreate.class)
    @Valid
    private RDialingCampaign dialingCampaignData;

    @JsonProperty(COMMON_CAMPAIGN_DATA)
    @Schema(name = COMMON_CAMPAIGN_DATA)
    @Valid
    @NotNull(groups = ForCreate.class)
    private RCampaignCommonData commonCampaignData;

    // *** Dialing Options ***
    @JsonProperty("trainingMode")
    @NotNull(groups = ForCreate.class)
    private Boolean trainingMode;

    @JsonProperty("maxQueueTime")
    @Valid
    private RTimer maxQueueTime;

    @JsonProperty("useTelemarketingMaxQueTimeEq1")
    @NotNull(groups = ForCreate.class)
    private Boolean useTelemarketingMaxQueTimeEq1;

    @JsonProperty("dialingMode")
    private RCampaignDialingMode dialingMode;

    // number of agents  to  number of calls
    // 1  :  2.0
    @JsonProperty("callsAgentRatio")
    private Double callsAgentRatio;

    @JsonProperty("monitorDroppedCalls")
    @NotNull(groups = ForCreate.class)
    private Boolean monitorDroppedCalls;

    @JsonProperty("maxDroppedCallsPercentage")
    @NotNull(groups = ForCreate.class)
    private Float maxDroppedCallsPercentage;

    @JsonProperty("callAnalysisMode")
    @NotNull(groups = ForCreate.class)
    private RCallAnalysisMode callAnalysisMode;

    @JsonProperty("actionOnAnswerMachine")
    @Valid
    private RActionOnAnswerMachine actionOnAnswerMachine;

    @JsonProperty("actionOnQueueExpiration")
    @Valid
    private RActionOnQueueExpiration actionOnQueueExpiration;

    @JsonProperty("limitPreviewTime")
    @NotNull(groups = ForCreate.class)
    private Boolean limitPreviewTime;

    @JsonProperty("maxPreviewTime")
    @Valid
    private RTimer maxPreviewTime;

    @JsonProperty("dialNumberOnTimeout")
    @NotNull(groups = ForCreate.class)
    private Boolean dialNumberOnTimeout;

    @JsonProperty("previewDialImmediately")
    @NotNull(groups = ForCreate.class)
    private Boolean previewDialImmediately;

    @JsonProperty("distributionAlgorithm")
    private RDistributionAlgorithm distributionAlgorithm;

    @JsonProperty("distributionTimeFrame")
    private RDistributionTimeFrame distributionTimeFrame;

    @JsonProperty("dialingPriority")
    @Min(1)
    @Max(99)
    private Integer dialingPriority;

    @JsonProperty("dialingRatio")
    @Min(1)
    @Max(99)
    private Integer dialingRatio;

    private static final long serialVersionUID = -4366064888628218542L;

    // this construct is required by jackson lib
    public ROutboundCampaign() {
    }

    /**
     * The builder Lombok generates from this constructor sets any argument the caller does not
     * supply to null. Because the two nested objects are always constructed, dialingCampaignData
     * and commonCampaignData are never null after building, even when all of their arguments are
     * null.
     */
    @Builder
    public ROutboundCampaign(String id, String name, String description, RCampaignMode mode,
                             Boolean trainingMode, UriReference profile, RRecording recording, RTranscripts transcripts, RCallWrapup callWrapup,
                             Boolean noOutOfNumbersAlert, Boolean dnisAsAni, RListDialingMode listDialingMode, RTimer crmRedialTimeout,
                             Integer analyzeLevel, Boolean useDialingByStateRules, Boolean enableListDialingRatios,
                             RCampaignTimeZoneAssignment timeZoneAssignment, RRegionLookupMethod stateLookupMethod, List<UriReference> connectors,
                             RCampaignState state, Long sysMsgTime, String sysMsg, Long stateSinceTime,
                             RTimer maxQueueTime, Boolean useTelemarketingMaxQueTimeEq1, RCampaignDialingMode dialingMode,
                             Double callsAgentRatio, Boolean monitorDroppedCalls, Float maxDroppedCallsPercentage, RCallAnalysisMode callAnalysisMode,
                             RActionOnAnswerMachine actionOnAnswerMachine, RActionOnQueueExpiration actionOnQueueExpiration,
                             Boolean limitPreviewTime, RTimer maxPreviewTime, Boolean dialNumberOnTimeout, Boolean previewDialImmediately,
                             RDistributionAlgorithm distributionAlgorithm, RDistributionTimeFrame distributionTimeFrame,
                             Integer dialingPriority, Integer dialingRatio,
                             UriReference prompt, UriReference promptForWhispering,
                             List<UriReference> skills, RListStateList listStates,
                             List<RDispositionAttr> dispositionAttributes, RDispositionList dispositions,
                             UriReference surveyCampaign, UriReference surveyCav, String surveyName, String surveyDescription,
                             String noticeEmail, List<RCampaignStrategy> strategies) {
        super(id, name, description);
        // Arguments are passed by position, so their order must match the RDialingCampaign
        // constructor. Several neighbours have the same type, such as the Boolean flags, so a swap
        // would still compile but store values in the wrong settings.
        this.dialingCampaignData = new RDialingCampaign(noOutOfNumbersAlert, dnisAsAni, listDialingMode, crmRedialTimeout,
                analyzeLevel, useDialingByStateRules, enableListDialingRatios,
                timeZoneAssignment, stateLookupMethod, listStates, strategies);
        // The same positional rule holds for RCampaignCommonData, where many adjacent arguments
        // are UriReference or String values that the compiler cannot tell apart.
        this.commonCampaignData = new RCampaignCommonData(mode, profile, recording, transcripts, callWrapup,
                connectors, state, sysMsgTime, sysMsg, stateSinceTime, prompt, promptForWhispering,
                skills, dispositionAttributes, dispositions, surveyCampaign, surveyCav, surveyName, surveyDescription, noticeEmail);
        // The remaining arguments are stored unchanged. No defaults are applied, so a value not
        // given to the builder stays null and is omitted from the JSON.
        this.maxQueueTime = maxQueueTime;
        this.useTelemarketingMaxQueTimeEq1 = useTelemarketingMaxQueTimeEq1;
        this.dialingMode = dialingMode;
        this.callsAgentRatio = callsAgentRatio;
        this.monitorDroppedCalls = monitorDroppedCalls;
        this.maxDroppedCallsPercentage = maxDroppedCallsPercentage;
        this.callAnalysisMode = callAnalysisMode;
        this.actionOnAnswerMachine = actionOnAnswerMachine;
        this.actionOnQueueExpiration = actionOnQueueExpiration;
        this.limitPreviewTime = limitPreviewTime;
        this.maxPreviewTime = maxPreviewTime;
        this.dialNumberOnTimeout = dialNumberOnTimeout;
        this.previewDialImmediately = previewDialImmediately;
        this.distributionAlgorithm = distributionAlgorithm;
        this.distributionTimeFrame = distributionTimeFrame;
        this.dialingPriority = dialingPriority;
        this.dialingRatio = dialingRatio;
        this.trainingMode = trainingMode;
    }

    @Override
    public void accept(RCampaignVisitor visitor) {
        // Passing this with its static type ROutboundCampaign selects the visitor's overload for
        // outbound campaigns, which lets a caller holding only the base type reach code specific
        // to this class.
        visitor.visit(this);
    }

    @Override
    public RObjectKind getKind() {
        // Returns the same constant for every instance, so the kind depends only on the class and
        // not on any field value.
        return RObjectKind.OUTBOUND_CAMPAIGN;
    }
}
