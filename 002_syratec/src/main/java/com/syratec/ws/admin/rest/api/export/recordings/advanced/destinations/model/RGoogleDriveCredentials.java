/*
 * Holds the Google Drive credentials sent through the REST API, the target folder id and the
 * service account JSON, with Lombok generating accessors, builder and constructors.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "GoogleDriveFileTransferCredentials")
public class RGoogleDriveCredentials implements RestModel {

  private static final long serialVersionUID = 4199169637918278316L;

  /**
   * These names serve both as schema property names and as path segments in RFileTransferProperty,
   * so renaming one changes the REST path too.
   */
  public static final String DRIVE_FOLDER_ID = "driveFolderId";
  public static final String SERVICE_ACCOUNT_JSON = "serviceAccountJson";

  /**
   * Create requests must supply a non-blank value; patch requests may leave it null but must not
   * send a blank one.
   */
  @Schema(name = DRIVE_FOLDER_ID, required = true, description = "Holds the Google drive id.")
  @NotBlank(groups = Groups.ForCreate.class)
  @NullOrNotBlank(groups = Groups.ForPatch.class)
  private String driveFolderId;
  @Schema(name = SERVICE_ACCOUNT_JSON, required = true, description = "Holds the service account JSON.")
  @NotBlank(groups = Groups.ForCreate.class)
  @NullOrNotBlank(groups = Groups.ForPatch.class)
  private String serviceAccountJson;
}
