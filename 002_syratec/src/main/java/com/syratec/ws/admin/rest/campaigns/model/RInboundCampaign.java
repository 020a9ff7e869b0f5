/*
 * Models an inbound campaign for the admin REST API, exchanged as JSON and described in the
 * OpenAPI schema. Null fields are left out of the JSON output. Fields marked `@NotNull` are
 * required only when validating in the `ForCreate` group, so other requests may omit them. The
 * builder constructor takes a flat argument list: `id`, `name` and `description` go to
 * `RCampaignInfo`, the shared campaign settings are bundled into a new `RCampaignCommonData`, and
 * the rest fill the inbound-specific fields.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionList;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RInboundIvrSchedule;
import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@NoArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "InboundCampaign")
public class RInboundCampaign extends RCampaignInfo implements HasKind {

    public static final String COMMON_CAMPAIGN_DATA = "commonCampaignData";
    public static final String MAX_NUM_OF_LINES = "maxNumOfLines";
    public static final String IVR_SCHEDULE = "ivrSchedule";
    public static final String EXTENSION = "extension";
    public static final String DNISES = "dnises";
    public static final String INBOUND_LINE_UTILIZATION_THRESHOLD = "inboundLineUtilizationThreshold";
    public static final String INBOUND_LINE_UTILIZATION_EMAILS = "inboundLineUtilizationEmails";
    public static final String MAX_NUM_VIVR_SESSIONS = "maxNumVivrSessions";
    public static final String MAX_NUM_UNIVERSAL_WF_SESSIONS = "maxNumUniversalWfSessions";

    @JsonProperty(COMMON_CAMPAIGN_DATA)
    @Schema(name = COMMON_CAMPAIGN_DATA)
    @NotNull(groups = Groups.ForCreate.class)
    @Valid
    private RCampaignCommonData commonCampaignData;

    @Min(1)
    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty(MAX_NUM_OF_LINES)
    @Schema(name = MAX_NUM_OF_LINES)
    private Integer maxNumOfLines;

    @JsonProperty(IVR_SCHEDULE)
    @Schema(name = IVR_SCHEDULE)
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private RInboundIvrSchedule ivrSchedule;

    @JsonProperty(EXTENSION)
    @Schema(name = EXTENSION)
    private String extension;

    @JsonProperty(DNISES)
    @Schema(name = DNISES)
    @Valid
    @AssertLongUriReferenceIdValid
    private List<UriReference> dnises;

    /**
     * This field has no range constraint, so any integer is accepted, and it is required only on
     * create.
     */
    @NotNull(groups = Groups.ForCreate.class)
    @Schema(name = INBOUND_LINE_UTILIZATION_THRESHOLD)
    @JsonProperty(INBOUND_LINE_UTILIZATION_THRESHOLD)
    private Integer inboundLineUtilizationThreshold;

    @JsonProperty(INBOUND_LINE_UTILIZATION_EMAILS)
    @Schema(name = INBOUND_LINE_UTILIZATION_EMAILS)
    private String inboundLineUtilizationEmails;

    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty(MAX_NUM_VIVR_SESSIONS)
    @Schema(name = MAX_NUM_VIVR_SESSIONS)
    private Integer maxNumVivrSessions;

    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty(MAX_NUM_UNIVERSAL_WF_SESSIONS)
    @Schema(name = MAX_NUM_UNIVERSAL_WF_SESSIONS)
    private Integer maxNumUniversalWfSessions;

    /**
     * This fixes the serialized form's version identifier for Java serialization of this class.
     */
    private static final long serialVersionUID = -4922072709954963304L;

    /**
     * Lombok generates the builder from this constructor's parameters, so builder callers set the
     * common campaign settings as if they were direct fields of the inbound campaign.
     */
    @Builder
    public RInboundCampaign(String id, String name, String description, RCampaignMode mode, UriReference profile, RRecording recording,
                            RTranscripts transcripts, RCallWrapup callWrapup, Integer maxNumOfLines, RInboundIvrSchedule ivrSchedule,
                            List<UriReference> connectors, RCampaignState state, Long sysMsgTime, String sysMsg, Long stateSinceTime,
                            String extension, List<UriReference> dnises, UriReference prompt, UriReference promptForWhispering,
                            List<UriReference> skills, List<RDispositionAttr> dispositionAttributes,
                            RDispositionList dispositions, UriReference surveyCampaign, UriReference surveyCav, String surveyName,
                            String surveyDescription, String noticeEmail, Integer inboundLineUtilizationThreshold,
                            String inboundLineUtilizationEmails, Integer maxNumVivrSessions, Integer maxNumUniversalWfSessions) {
        super(id, name, description);
        // A new `RCampaignCommonData` is always created here, even when every argument passed to
        // it is null. As a result `commonCampaignData` is never null after construction through
        // this constructor, whereas the no-args constructor leaves it null.
        this.commonCampaignData = new RCampaignCommonData(mode, profile, recording, transcripts, callWrapup, connectors, state, sysMsgTime, sysMsg,
                stateSinceTime, prompt, promptForWhispering, skills, dispositionAttributes, dispositions, surveyCampaign, surveyCav, surveyName,
                surveyDescription, noticeEmail);
        this.maxNumOfLines = maxNumOfLines;
        this.ivrSchedule = ivrSchedule;
        this.extension = extension;
        this.dnises = dnises;
        this.inboundLineUtilizationEmails = inboundLineUtilizationEmails;
        this.inboundLineUtilizationThreshold = inboundLineUtilizationThreshold;
        this.maxNumUniversalWfSessions = maxNumUniversalWfSessions;
        this.maxNumVivrSessions = maxNumVivrSessions;
    }

    @Override
    public void accept(RCampaignVisitor visitor) {
        // This is double dispatch: passing `this` as an `RInboundCampaign` selects the visitor's
        // overload for that type.
        visitor.visit(this);
    }

    @Override
    public RObjectKind getKind() {
        // The kind is fixed for the class and does not depend on field values.
        return RObjectKind.INBOUND_CAMPAIGN;
    }
}
