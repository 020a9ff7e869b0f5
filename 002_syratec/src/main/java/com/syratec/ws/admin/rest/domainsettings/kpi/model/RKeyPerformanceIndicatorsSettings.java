/*
 * Groups the KPI parameters and the agent productivity parameters into one settings root that
 * always reports KEY_PERFORMANCE_INDICATORS_SETTINGS as its kind. Validating this root also checks
 * the @Min rules inside both nested objects.
 */
package com.syratec.ws.admin.rest.domainsettings.kpi.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.ResettableToDefaults;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Builder(toBuilder = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "KeyPerformanceIndicatorsSettings", description = "Sets the limits for service level statistics " +
        "available in the Supervisor application and in reports.")
public class RKeyPerformanceIndicatorsSettings implements RDataRoot {

  private static final long serialVersionUID = -8007632137332058444L;

  public static final String KPI_PARAMETERS = "kpiParameters";
  public static final String AGENT_PRODUCTIVITY_PARAMETERS = "agentProductivityParameters";

  /**
   * Left out of the generated equals and hashCode, so two settings objects with the same
   * parameters compare equal even when their versions differ.
   */
  @EqualsAndHashCode.Exclude
  private String version;

  @Schema(name = KPI_PARAMETERS, description = "KPI is an abbreviation for key performance indicator.")
  @ResettableToDefaults
  @Valid
  private RKpiParameters kpiParameters;

  @Schema(name = AGENT_PRODUCTIVITY_PARAMETERS, description = "Agent productivity parameters.")
  @ResettableToDefaults
  @Valid
  private RAgentProductivityParameters agentProductivityParameters;

  /**
   * Fixed value that does not depend on the field contents.
   */
  @Override
  public RObjectKind getKind() {
    return RObjectKind.KEY_PERFORMANCE_INDICATORS_SETTINGS;
  }
}
