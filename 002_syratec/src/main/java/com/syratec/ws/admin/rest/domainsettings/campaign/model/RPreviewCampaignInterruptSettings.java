/*
 * Describes which incoming work may interrupt an agent who is previewing a contact record:
 * ordinary and transferred calls, and skill voicemails. The two flags are independent Boolean
 * fields. Lombok generates accessors, equality and a toBuilder copy, and Jackson binds each field
 * to the JSON key in its constant, which also names the property in the Swagger schema.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serial;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "PreviewCampaignInterruptSettings",
  description = "In preview campaigns, you can specify what type of incoming calls can interrupt an agent who is previewing a contact record. " +
    "The preview interrupt feature enables agents to take calls that may be more important than previewing the current contact record. " +
    "You can define preview interrupt options at the Domain level or at the campaign level."
)

public class RPreviewCampaignInterruptSettings implements RestModel {
  @Serial
  private static final long serialVersionUID = -8007632137332058444L;

  /**
   * Changing either key value changes the accepted JSON field name and the documented schema name
   * at once, so clients must send the new key.
   */
  public static final String CAN_SKILL_VOICEMAILS_INTERRUPT = "canSkillVoicemailsInterrupt";
  public static final String CAN_CALLS_AND_TRANSFERS_INTERRUPT = "canCallsAndTransfersInterrupt";

  /**
   * This is boxed, so an omitted key leaves null, which is distinct from an explicit false.
   */
  @Schema(name = CAN_CALLS_AND_TRANSFERS_INTERRUPT, description = "Allows incoming calls, including calls transferred from other agents or campaigns, " +
      "to be presented to an agent who is currently engaged in a contact preview task.")
  @JsonProperty(CAN_CALLS_AND_TRANSFERS_INTERRUPT)
  private Boolean canCallsAndTransfersInterrupt;

  /**
   * This flag is independent of the call flag, so either can be enabled alone.
   */
  @Schema(name = CAN_SKILL_VOICEMAILS_INTERRUPT, description = "Allows skill voicemail to be presented to an agent who is currently engaged in a contact preview task.")
  @JsonProperty(CAN_SKILL_VOICEMAILS_INTERRUPT)
  private Boolean canSkillVoicemailsInterrupt;
}
