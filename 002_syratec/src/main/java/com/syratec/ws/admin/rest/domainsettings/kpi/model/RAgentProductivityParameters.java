/*
 * Holds six optional thresholds in seconds for agent productivity: long and short call, long and
 * short after-call work, long hold and long park. Each field takes its schema and JSON name from a
 * matching string constant, and validation rejects negative values. Lombok supplies accessors,
 * constructors, a builder and equality over all six fields.
 */
package com.syratec.ws.admin.rest.domainsettings.kpi.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Builder(toBuilder = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AgentProductivityParameters", description = "Agent productivity parameters that represent " +
        "durations of call, handle, after call work, hold and park times. <p>These parameters can be used by reports " +
        "to identify possible agent productivity exceptions.</p>")
public class RAgentProductivityParameters implements RestModel {

  /**
   * Built with no arguments, so all six fields are null; the generated equals makes any other
   * instance with six null fields equal to it.
   */
  public static final RAgentProductivityParameters SET_TO_DEFAULTS_REQUEST = new RAgentProductivityParameters();

  private static final long serialVersionUID = -8007632137332058444L;

  /**
   * Each name is used by both the schema and the JSON property of its field, so changing one
   * constant renames that field in both places.
   */
  public static final String LONG_CALL_DURATION_SEC = "longCallDurationSec";
  public static final String SHORT_CALL_DURATION_SEC = "shortCallDurationSec";
  public static final String LONG_AFTER_CALL_WORK_TIME_SEC = "longAfterCallWorkTimeSec";
  public static final String SHORT_AFTER_CALL_WORK_TIME_SEC = "shortAfterCallWorkTimeSec";
  public static final String LONG_HOLD_DURATION_SEC = "longHoldDurationSec";
  public static final String LONG_PARK_DURATION_SEC = "longParkDurationSec";

  @Schema(name = LONG_CALL_DURATION_SEC)
  @JsonProperty(LONG_CALL_DURATION_SEC)
  @Min(0)
  private Integer longCallDurationSec;

  @Schema(name = SHORT_CALL_DURATION_SEC)
  @JsonProperty(SHORT_CALL_DURATION_SEC)
  @Min(0)
  private Integer shortCallDurationSec;

  @Schema(name = LONG_AFTER_CALL_WORK_TIME_SEC)
  @JsonProperty(LONG_AFTER_CALL_WORK_TIME_SEC)
  @Min(0)
  private Integer longAfterCallWorkTimeSec;

  @Schema(name = SHORT_AFTER_CALL_WORK_TIME_SEC)
  @JsonProperty(SHORT_AFTER_CALL_WORK_TIME_SEC)
  @Min(0)
  private Integer shortAfterCallWorkTimeSec;

  @Schema(name = LONG_HOLD_DURATION_SEC)
  @JsonProperty(LONG_HOLD_DURATION_SEC)
  @Min(0)
  private Integer longHoldDurationSec;

  @Schema(name = LONG_PARK_DURATION_SEC)
  @JsonProperty(LONG_PARK_DURATION_SEC)
  @Min(0)
  private Integer longParkDurationSec;
}
