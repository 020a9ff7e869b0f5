/*
 * Carries, for one phone number of a contact record, whether the dialer uses it and the daily
 * window in seconds during which it may be dialed, as a Lombok data class with a builder and JSON
 * names that match the field names.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "DialingScheduleForNumber")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RDialingScheduleForNumber implements RestModel {

  private static final long serialVersionUID = -6066607564739867030L;

  @Schema(name = "isConsidered", description = "Sets whether number1 of a contact record is considered by"
    + " the dialer.")
  @JsonProperty("isConsidered")
  private Boolean      isConsidered;
  /**
   * Bounds of 0 to 86400 include 86400 itself, the number of seconds in a day. A null value passes
   * both checks, and nothing here relates start to stop.
   */
  @Schema(name = "startDialTimeSecs", description = "Sets the time of day (in seconds) when the dialer starts"
    + " dialing number1 based on the time zone of the phone number.")
  @JsonProperty("startDialTimeSecs")
  @Min(0)
  @Max(86400)
  private Long         startDialTimeSecs;
  @Schema(name = "stopDialTimeSecs", description = "Sets the time of day (in seconds) when the dialer stops"
    + " dialing number1 based on the time zone of the phone number.")
  @JsonProperty("stopDialTimeSecs")
  @Min(0)
  @Max(86400)
  private Long         stopDialTimeSecs;

}
