/*
 * REST view of a script's ownership: who owns it and whether others may copy it.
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
@Schema(name = "ScriptOwnership")
public class RScriptOwner implements RData {

  /**
   * Shared by the schema name and the JSON property so both always agree.
   */
  public static final String OWNED_BY = "ownedBy";

  private static final long serialVersionUID = 1997729320023382574L;

  @EqualsAndHashCode.Exclude
  private String version;

  /**
   * A primitive, so a request that omits it reads as false.
   */
  @JsonProperty("othersCanCopy")
  private boolean othersCanCopy;

  @Schema(name = OWNED_BY,
          accessMode = Schema.AccessMode.READ_ONLY)
  @JsonProperty(OWNED_BY)
  private String ownedBy;
}
