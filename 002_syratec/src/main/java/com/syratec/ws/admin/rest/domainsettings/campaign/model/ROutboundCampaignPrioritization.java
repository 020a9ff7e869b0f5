/*
 * Holds two domain-level switches for outbound campaign prioritization, one for dialing priority
 * and one for dialing ratio, which may be enabled separately or together. Lombok supplies
 * accessors, equality and a copying builder, and Jackson reads and writes each flag under the key
 * in its matching constant.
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
@Schema(name = "OutboundCampaignPrioritization",
  description = "You can manage the priority and dialing ratio of outbound campaigns based on the business value " +
    "of each campaign. For example, you might want to spend more time and resources on Campaign A than Campaign B " +
    "if Campaign A is currently yielding better results. Outbound campaigns may be assigned a dialing priority, " +
    "dialing ratio, or both."
)
public class ROutboundCampaignPrioritization implements RestModel {
  @Serial
  private static final long serialVersionUID = -8007632137332058444L;

  public static final String ENABLE_DIALING_RATIO = "enableDialingRatio";
  public static final String ENABLE_PRIORITY = "enablePriority";

  /**
   * Both flags are boxed, so an absent key stays null rather than false, and each constant serves
   * as both the schema name and the JSON key.
   */
  @Schema(name = ENABLE_PRIORITY)
  @JsonProperty(ENABLE_PRIORITY)
  private Boolean enablePriority;

  @Schema(name = ENABLE_DIALING_RATIO)
  @JsonProperty(ENABLE_DIALING_RATIO)
  private Boolean enableDialingRatio;
}
