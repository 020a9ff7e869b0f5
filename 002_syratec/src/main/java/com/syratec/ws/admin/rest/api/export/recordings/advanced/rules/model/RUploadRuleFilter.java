/*
 * REST model for an upload rule's filter: a list of conditions combined according to a grouping
 * type of ALL, ANY or CUSTOM. With CUSTOM, a written expression refers to conditions by their
 * position in the list. Lombok generates the accessors, builder and constructors, and
 * setupDiscriminators links the grouping type to whether a custom expression is required.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RUploadRuleFilterCondition;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.media.Schema.AccessMode;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "UploadRuleFilter", description = "Defines the filter conditions for this rule. The filter conditions must be specified to enable the upload.")
public class RUploadRuleFilter implements RestModel, HasDiscriminatedTypes {

  private static final long serialVersionUID = -3558763554748365222L;

  /**
   * These values match the field names and are reused as schema property names and in the
   * discriminator setup below.
   */
  public static final String CONDITIONS = "conditions";
  public static final String CUSTOM_EXPRESSION = "customExpression";
  public static final String FILTER_EXPRESSION = "filterExpression";
  public static final String CONDITION_GROUPING_TYPE = "conditionGroupingType";

  @Schema(
      name = CONDITION_GROUPING_TYPE,
      description =
          "Holds the conditions grouping type. "
              + "[ALL]: When all rule conditions apply."
              + "[ANY]: When any rule conditions apply."
              + "[CUSTOM]: Provide a custom expression for your rule conditions.")
  private RConditionGroupingType conditionGroupingType;

  /**
   * This property is write-only, so clients send it but never get it back; the read-only
   * groupingExpression is what is returned. For conditions A, B and C, "(1 OR 2) AND 3" means (A
   * or B) and C, because positions start at 1.
   */
  @Schema(
      name = CUSTOM_EXPRESSION,
      accessMode = AccessMode.WRITE_ONLY,
      description =
          "Holds the custom grouping expression. "
              + "Required and applicable only when ["
              + CONDITION_GROUPING_TYPE
              + "] is set to ["
              + "CUSTOM"
              + "]. Example: (1 OR 2) AND 3. "
              + "Where 1, 2, 3 are the positions in the ["
              + CONDITIONS
              + "] list starting with 1.",
      example = "(1 OR 2) AND 3")
  private String customExpression;

  @Schema(name = "groupingExpression", accessMode = AccessMode.READ_ONLY, description = "Holds the grouping expression (custom or standard).")
  private String groupingExpression;

  @Schema(name = "conditions", required = true, description = "Holds the rule conditions.")
  @Valid
  @Size(min = 1, groups = Groups.ForCreate.class)
  private List<RUploadRuleFilterCondition> conditions;

  @Override
  public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
    // A missing grouping type defaults to ALL, and a type of CUSTOM always requires
    // customExpression.
    return config
        .addDiscriminatorPropertyWithDefault(
            CONDITION_GROUPING_TYPE, RConditionGroupingType.ALL)
        .whenDiscriminatorIs(
            RConditionGroupingType.CUSTOM,
            CUSTOM_EXPRESSION,
            RequirementType.ALWAYS_REQUIRED)
        .build();
  }
}
