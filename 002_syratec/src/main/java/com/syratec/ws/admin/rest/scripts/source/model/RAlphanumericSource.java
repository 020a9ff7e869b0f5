/*
 * REST body for an alphanumeric source: id, name and description come from the base class, plus a
 * Base64 source string serialized under the JSON key "source". Validation depends on the operation
 * group: create and update need a non-empty source, patch allows null but not blank, and the
 * Base64 check is declared without a group.
 */
package com.syratec.ws.admin.rest.scripts.source.model;

import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotEmpty;

@Data
@Schema(name="AlphanumericSource")
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
public class RAlphanumericSource extends RObjectInfo {

  /**
   * One constant names both the schema property and the JSON key, so the two cannot drift apart.
   */
  private static final String SOURCE = "source";
  private static final long serialVersionUID = 528066926922991265L;

  @Schema(name = SOURCE, description = "Base64 encoded the entries file (encoded as UTF-8) consists of "
      + "alphanumeric strings that are allowed to be recognized. "
      + "There should be one entry per line, with no quotation marks")
  @JsonProperty(SOURCE)
  @AssertBase64Value
  @NotEmpty(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
  @NullOrNotBlank(groups = Groups.ForPatch.class)
  private String source;

  /**
   * toBuilder lets a caller copy an instance and change single fields, while the no-args
   * constructor stays available for JSON binding.
   */
  @Builder(toBuilder = true)
  public RAlphanumericSource(final String id, final String name, final String description,
      final String source) {
    super(id, name, description);
    this.source = source;
  }
}
