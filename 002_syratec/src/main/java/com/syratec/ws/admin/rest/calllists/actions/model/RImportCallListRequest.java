/*
 * Request body for a call-list import: it holds only an uploaded stream, which the OpenAPI schema
 * documents as a write-only binary string. Lombok supplies the accessors, the builder and both
 * constructors.
 */
package com.syratec.ws.admin.rest.calllists.actions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.dnc.model.RHasInputFile;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.InputStream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
    name = "ImportCallListRequest",
    description = "Represents a request to import phone numbers to the local DNC list."
)
public class RImportCallListRequest implements RestModel, RHasInputFile {

  private static final long serialVersionUID = 5217484245266608846L;

  /**
   * Marked transient because an open InputStream cannot be Java-serialized. A deserialized copy
   * carries null here, so the stream can only be used by the request instance that received it.
   */
  @Schema(
      name = "inputFile",
      type = "string",
      format = "binary",
      accessMode = Schema.AccessMode.WRITE_ONLY,
      description = "Holds the text file that contains a single column of phone numbers that you want to import to the local DNC list."
  )
  private transient InputStream inputFile;
}
