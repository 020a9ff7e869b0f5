/*
 * REST body for a grammar source: the base class's id, name and description, plus a Base64-encoded
 * grammar text under the JSON key "source". Create and update require the source to be non-empty,
 * patch accepts null but rejects blank, and the Base64 check has no group set.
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
@Schema(name="GrammarSource")
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
public class RGrammarSource extends RObjectInfo{

  /**
   * Shared name for the schema property and the JSON key.
   */
  private static final String SOURCE = "source";

  @Schema(name = SOURCE, description = "Encoded in Base64 format Grammar syntax adheres "
      + "to the XML syntax specified by the W3C Recommendation, March 16, 2004 "
      + "\"Speech Recognition Grammar Specification for the W3C Speech Interface Framework\": "
      + "http://www.w3.org/TR/speech-grammar/ ")
  @JsonProperty(SOURCE)
  @AssertBase64Value
  @NotEmpty(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
  @NullOrNotBlank(groups = Groups.ForPatch.class)
  private String source;

  /**
   * toBuilder supports copying an instance with single fields changed, and the no-args constructor
   * remains for JSON binding.
   */
  @Builder(toBuilder = true)
  public RGrammarSource(final String id, final String name, final String description,
      final String source) {
    super(id, name, description);
    this.source = source;
  }
}
