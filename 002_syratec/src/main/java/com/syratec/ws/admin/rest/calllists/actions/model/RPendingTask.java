/*
 * Read-only reference to a pending task, made of an id and a self URI. Both are plain strings and
 * stay null until set through the builder, the setters or the all-args constructor.
 */
package com.syratec.ws.admin.rest.calllists.actions.model;

import com.syratec.ws.admin.rest.common.api.model.HasId;
import com.syratec.ws.admin.rest.common.api.model.HasSelfUri;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
    name = "PendingTask",
    description = "Represents a pending task.",
    accessMode = Schema.AccessMode.READ_ONLY
)
public class RPendingTask implements RestModel, HasId, HasSelfUri {

  public static final UriReference NULL_OBJECT = UriReference.builder().build();

  private static final long serialVersionUID = -8986809143158438064L;

  private String id;

  /**
   * Held as a plain string, so nothing here checks that it is a well-formed URI.
   */
  private String selfUri;

}
