/*
 * The REST form of one web customization: an id, a version, JavaScript and CSS URLs and an enabled
 * flag, which Jackson reads and writes under the names held in the public constants.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.model;

import com.syratec.ws.admin.rest.common.api.model.HasId;
import com.syratec.ws.admin.rest.common.api.model.REntity;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@ToString
@EqualsAndHashCode(exclude = "version")
@Builder(toBuilder = true)
@Schema(name = "WebCustomization")
@AllArgsConstructor
@NoArgsConstructor
public class RWebCustomization implements REntity, HasId {

  /**
   * These names serve both as JSON property names and as RWebCustomizationProperty paths, so
   * renaming one changes the wire format and the paths in validation errors.
   */
  public static final String JS_URL = "jsUrl";
  public static final String CSS_URL = "cssUrl";
  public static final String ENABLED = "enabled";
  private static final long serialVersionUID = -4748190919866156202L;
  @Getter @Setter private String id;
  @Getter @Setter private String version;

  @Schema(name = JS_URL, description = "JavaScript URL.")
  @JsonProperty(JS_URL)
  @Getter
  @Setter
  @Valid
  private String jsUrl;

  @Schema(name = CSS_URL, description = "CSS URL.")
  @JsonProperty(CSS_URL)
  @Getter
  @Setter
  @Valid
  private String cssUrl;

  @Schema(name = ENABLED)
  @JsonProperty(ENABLED)
  @Getter
  @Setter
  @Valid
  private Boolean enabled;

}
