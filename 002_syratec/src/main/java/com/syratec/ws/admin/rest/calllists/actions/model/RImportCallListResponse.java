/*
 * Read-only response to a call-list import that carries only a reference to a pending task. Its
 * object kind is computed rather than stored, so it never appears among the builder's or
 * constructor's fields.
 */
package com.syratec.ws.admin.rest.calllists.actions.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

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
    name = "ImportCallListResponse",
    description = "Represents a DNC phone numbers import response.",
    accessMode = Schema.AccessMode.READ_ONLY
)
public class RImportCallListResponse implements RestModel, HasKind {

  private static final long serialVersionUID = 5217484245266608846L;

  @Schema(
      name = "task",
      accessMode = Schema.AccessMode.READ_ONLY,
      description = "Holds the pending task reference."
  )
  private RPendingTask task;

  @Override
  public RObjectKind getKind() {
    return RObjectKind.IMPORT_CALL_LIST;
  }
}
