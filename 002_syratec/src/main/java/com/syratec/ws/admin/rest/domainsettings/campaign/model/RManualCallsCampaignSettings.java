/*
 * Carries a domain's manual-call campaign settings as a REST payload: a nested default-campaign
 * object and a flag for the agent dial pad during SIP early media. Lombok generates accessors,
 * equality and a builder whose toBuilder copies an instance for edits, while Jackson binds each
 * field to the JSON key held in its constant.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serial;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "CampaignManualCallSettings",
  description = "Allows to associate manual calls with a specific campaign. " +
    "You can enable your agents to manually define a campaign or " +
    "you can specify a single campaign to be used for manual external calls."
)

public class RManualCallsCampaignSettings implements RestModel {
  @Serial
  private static final long serialVersionUID = -8007632137332058444L;

  /**
   * Each key constant feeds both the Swagger schema name and the Jackson property, so changing a
   * value renames the field in the JSON body and in the generated API docs together.
   */
  public static final String ENABLE_AGENT_DIAL_PAD_FOR_SIP_EARLY_MEDIA = "enableAgentDialPadForSipEarlyMedia";
  public static final String DEFAULT_CAMPAIGN = "defaultCampaign";

  @Schema(name = DEFAULT_CAMPAIGN,
      description = "You can enable your agents to manually define a campaign " +
          "or you can specify a single campaign to be used for manual external calls."
  )
  @Valid
  @JsonProperty(DEFAULT_CAMPAIGN)
  private RDefaultCampaignForManualCallsSettings defaultCampaign;

  /**
   * This is a boxed Boolean rather than boolean, so a request that omits this key deserializes to
   * null instead of false.
   */
  @Schema(name = ENABLE_AGENT_DIAL_PAD_FOR_SIP_EARLY_MEDIA,
      description = "The dial pad needs to be enabled for a call in the PROCEEDING state. " +
          "Agents may need to dial a number that requires interaction with an IVR script. " +
          "Some of these numbers use SIP Early Media, which means that the third party establishes an RTP stream " +
          "with VCC but does not change the call state from PROCEEDING to CONNECTED."
  )
  @JsonProperty(ENABLE_AGENT_DIAL_PAD_FOR_SIP_EARLY_MEDIA)
  private Boolean enableAgentDialPadForSipEarlyMedia;
}
