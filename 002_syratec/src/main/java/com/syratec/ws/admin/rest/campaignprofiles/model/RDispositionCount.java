/*
 * Holds a disposition threshold for a campaign profile: a count and the dispositions it applies
 * to, each referenced by URI. Lombok generates the accessors and a builder, except for the
 * dispositions getter, which is written out by hand.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.google.common.collect.Lists;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "DispositionCount",
  description = "Allows to automatically stop an Inbound or Outbound Campaign after the specified disposition has been selected a specified number of times. <p>For example, if you have 100 items to sell, use "
    + "Disposition Count to automatically stop dialing after the Sales disposition has been selected 100 times. To do this, set a Disposition Count equal to your product inventory.</p>")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RDispositionCount implements RestModel {

  public static final String COUNT = "count";
  public static final String DISPOSITIONS = "dispositions";
  @Schema(name = COUNT)
  @JsonProperty(COUNT)
  @Min(0)
  private Integer count;

  @Schema(name = DISPOSITIONS)
  @JsonProperty(DISPOSITIONS)
  @Valid
  @Builder.Default
  private List<UriReference> dispositions = new ArrayList<>();

  /**
   * Replaces the getter Lombok would generate; the field is read through a supplier, and
   * Lists::newArrayList is the fallback given to Coalesce.
   */
  public List<UriReference> getDispositions() {
    return Coalesce.coalesce(() -> dispositions, Lists::newArrayList);
  }
  private static final long serialVersionUID = 329063664156274598L;
}
