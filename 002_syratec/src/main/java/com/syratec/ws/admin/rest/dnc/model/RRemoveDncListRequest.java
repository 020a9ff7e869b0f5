/*
 * Holds the uploaded text file of phone numbers to remove from the local DNC list, exposed through
 * RHasInputFile.
 */
package com.syratec.ws.admin.rest.dnc.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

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
@Schema(name = "RemoveDncListRequest", description = "Represents a request to remove phone numbers from the local DNC list.")
public class RRemoveDncListRequest implements RestModel, RHasInputFile {

  private static final long serialVersionUID = 5217484245266608846L;

  /**
   * Being transient, the stream is skipped by Java serialization and comes back null after
   * deserializing; the schema marks it write-only, so it appears only on input.
   */
  @Schema(name = "inputFile", type = "string", format = "binary", accessMode = Schema.AccessMode.WRITE_ONLY, description = "Holds the text file that contains a single column of phone numbers that you want to remove from the local DNC list.")
  private transient InputStream inputFile;
}
