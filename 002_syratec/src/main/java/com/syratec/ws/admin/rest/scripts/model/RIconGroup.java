/*
 * REST payload holding one script's large, medium and small icons as strings, filled and read by
 * IconGroupMapper.
 */
package com.syratec.ws.admin.rest.scripts.model;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "IconGroupInfo")
public class RIconGroup implements RData {

  private static final long serialVersionUID = -435914571489608907L;

  /**
   * version is left out of Lombok's equals and hashCode, so two groups with the same icons compare
   * equal whatever their version.
   */
  @EqualsAndHashCode.Exclude
  private String version;

  @JsonProperty("largeIcon")
  private String largeIcon;

  @JsonProperty("mediumIcon")
  private String mediumIcon;

  @JsonProperty("smallIcon")
  private String smallIcon;
}
