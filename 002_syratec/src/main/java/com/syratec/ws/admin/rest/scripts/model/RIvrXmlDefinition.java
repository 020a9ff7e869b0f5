/*
 * REST payload carrying an IVR script's XML definition as a Base64 string.
 */
package com.syratec.ws.admin.rest.scripts.model;

import com.syratec.ws.admin.rest.common.api.model.RData;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "XmlDefinition")
public class RIvrXmlDefinition implements RData {

  @EqualsAndHashCode.Exclude
  private String version;

  /**
   * Checked by AssertBase64Value and kept out of Lombok's toString, so logging the object does not
   * print the whole definition.
   */
  @Schema(name = "xmlDefinition", description = "IVR script xml data in Base64 format.")
  @JsonProperty("xmlDefinition")
  @AssertBase64Value
  @ToString.Exclude
  private String xmlDefinition;

  /**
   * Sets only the definition, leaving version null.
   */
  public RIvrXmlDefinition(String xmlDefinition) {
    this.xmlDefinition = xmlDefinition;
  }
}
