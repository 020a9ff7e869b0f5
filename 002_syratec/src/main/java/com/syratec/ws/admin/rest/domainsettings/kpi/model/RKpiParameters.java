/*
 * Holds two optional values in seconds, speed of answer and minimum time of response, as a REST
 * model. Each field's schema and JSON name come from a string constant, and @Min(0) rejects
 * negatives while letting null through.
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
@Schema(name = "KpiParameters", description = "Parameters of Key Performance Indicators." +
        "<p>These parameters are used in the calculation of such Supervisor's statistics as Service Level and " +
        "Average Speed of Answer</p>")
public class RKpiParameters implements RestModel {

  /**
   * Built with no arguments, so both fields are null; the generated equals treats any instance
   * with both fields null as equal to it.
   */
  public static final RKpiParameters SET_TO_DEFAULTS_REQUEST = new RKpiParameters();

  private static final long serialVersionUID = -8007632137332058444L;

  /**
   * Shared by the schema name and the JSON property of its field, so changing it renames that
   * field in both places.
   */
  public static final String SPEED_OF_ANSWER_SEC = "speedOfAnswerSec";
  public static final String MIN_TIME_OF_RESPONSE_SEC = "minTimeOfResponseSec";

  @Schema(name = SPEED_OF_ANSWER_SEC)
  @JsonProperty(SPEED_OF_ANSWER_SEC)
  @Min(0)
  private Integer speedOfAnswerSec;

  @Schema(name = MIN_TIME_OF_RESPONSE_SEC)
  @JsonProperty(MIN_TIME_OF_RESPONSE_SEC)
  @Min(0)
  private Integer minTimeOfResponseSec;
}
