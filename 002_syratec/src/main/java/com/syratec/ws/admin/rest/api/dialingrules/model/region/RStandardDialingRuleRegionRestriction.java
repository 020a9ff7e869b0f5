/*
 * A REST model naming one standard region that a dialing rule applies to, plus optional extra
 * free-text spellings of that region. Lombok generates the accessors, equals/hashCode, both
 * constructors and a builder; toBuilder() starts a builder from an existing instance. JSON
 * property names come from the two public constants.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.region;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(name = "StandardDialingRuleRegionRestriction",
        description = "Represents U.S. state, Washington, DC, Puerto Rico, or Canadian province.")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
public class RStandardDialingRuleRegionRestriction implements RestModel {
  private static final long serialVersionUID = -1403198194268558898L;

  public static final String ADDITIONAL_CONTACT_REGIONS = "additionalContactRegions";
  public static final String REGION_NAME = "regionName";

  /**
   * The null check runs only when the validator is invoked with the create or update group, so
   * default-group validation lets a missing region through.
   */
  @Schema(name = REGION_NAME, required = true,
          description = "U.S. state, Washington, DC, Puerto Rico, or Canadian. The [additionalContactRegions] property may be used to create a rule for arbitrary text values that may be entered in the state contact field."
  )
  @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
  private RStandardRegionType regionName;

  /**
   * This field has no constraint, so it may be null, and blank or duplicate entries are not
   * rejected here.
   */
  @Schema(name = ADDITIONAL_CONTACT_REGIONS,
          description = "Additional text representations of a region that can be present in the State contact field. " +
                  "For example, [Alabama, AL] would indicate that this dialing rule applies to contact records " +
                  "that have either Alabama or AL in the State contact field."
  )
  private List<String> additionalContactRegions;
}
