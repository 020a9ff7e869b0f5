/*
 * Carries the manual-call campaign settings in the REST model: a reference to the campaign used
 * for manual external calls, and the option that sets whether agents may pick another campaign.
 * Lombok generates the data methods, a builder and both constructors, and the JSON keys come from
 * the public constants.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "DefaultCampaignForManualCallsSettings",
        description = "You can enable your agents to manually define a campaign or you can specify a single campaign to be used for manual external calls."
)
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RDefaultCampaignForManualCallsSettings implements RestModel {

    private static final long serialVersionUID = -7916556172508164184L;

    public static final String CAMPAIGN_SELECTION_BY_AGENT = "campaignSelectionByAgent";
    public static final String CAMPAIGN_REF = "campaignRef";

    /**
     * Only this field cascades validation; the option below is checked while parsing, because
     * fromValue rejects unknown strings.
     */
    @Valid
    @JsonProperty(CAMPAIGN_REF)
    @Schema(name = CAMPAIGN_REF,
            description = "Campaign to use when agents start manual calls to external numbers."
    )
    private UriReference campaignRef;

    /**
     * Serialised as the option's string value and read back through fromValue.
     */
    @JsonProperty(CAMPAIGN_SELECTION_BY_AGENT)
    @Schema(name = CAMPAIGN_SELECTION_BY_AGENT,
            description = "Sets how agents may change the default campaign when making calls."
    )
    private RDefaultCampaignForManualCallsSelectionByAgent campaignSelectionByAgent;
}
