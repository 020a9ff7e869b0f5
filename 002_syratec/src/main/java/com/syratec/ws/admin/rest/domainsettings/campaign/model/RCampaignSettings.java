/*
 * Holds the campaign-wide settings exchanged through the REST admin API as one root data object
 * with four nested sections. Each section is bound to a JSON key given by one of the public string
 * constants. Lombok generates accessors, equals and hashCode, a builder and both constructors.
 * @Valid makes bean validation descend into every nested section, and getKind tags the object as
 * campaign settings.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "CampaignSettings",
        description = "Defines global settings for campaigns."
)
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RCampaignSettings implements RDataRoot {

    private static final long serialVersionUID = -8007632137332058444L;

    /**
     * Each constant is both the Jackson property name and the Swagger schema name of its field, so
     * renaming one changes the wire format and the documented schema together.
     */
    public static final String MANUAL_CALLS = "manualCalls";
    public static final String PREVIEW_CAMPAIGN_INTERRUPT_SETTINGS = "previewCampaignInterruption";
    public static final String AGENT_STATE_TRANSITION_SETTINGS = "agentStateTransition";

    public static final String OUTBOUND_CAMPAIGN_PRIORITIZATION = "outboundCampaignPrioritization";

    // The version does not take part in equality.
    @Setter
    @EqualsAndHashCode.Exclude
    private String version;

    @Valid
    @JsonProperty(MANUAL_CALLS)
    @Schema(name = MANUAL_CALLS,
            description = "Associates manual calls with a campaign."
    )
    private RManualCallsCampaignSettings manualCalls;

    @Valid
    @JsonProperty(PREVIEW_CAMPAIGN_INTERRUPT_SETTINGS)
    @Schema(name = PREVIEW_CAMPAIGN_INTERRUPT_SETTINGS,
            description = "Settings to interrupt campaign preview."
    )
    private RPreviewCampaignInterruptSettings previewCampaignInterruption;

    @Valid
    @JsonProperty(AGENT_STATE_TRANSITION_SETTINGS)
    @Schema(name = AGENT_STATE_TRANSITION_SETTINGS,
            description = "Sets agent state transition settings."
    )
    private RAgentStateTransitionSettings agentStateTransition;

    @Valid
    @JsonProperty(OUTBOUND_CAMPAIGN_PRIORITIZATION)
    @Schema(name = OUTBOUND_CAMPAIGN_PRIORITIZATION,
            description = "Enables priority and dialing ratio features for Outbound Campaigns."
    )
    private ROutboundCampaignPrioritization outboundCampaignPrioritization;

    @Override
    public RObjectKind getKind() {
        // Fixed for every instance, whatever the field values are.
        return RObjectKind.CAMPAIGN_SETTINGS;
    }
}
