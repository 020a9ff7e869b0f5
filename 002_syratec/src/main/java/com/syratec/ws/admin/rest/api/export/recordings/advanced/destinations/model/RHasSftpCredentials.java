/*
 * Gives REST models an sftp property holding SFTP credentials, whose own constraints are checked
 * through @Valid.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

public interface RHasSftpCredentials {

  String SFTP = "sftp";

  @Schema(name = SFTP, description = "Holds SFTP credentials.")
  @Valid
  RSftpCredentials getSftp();
  void setSftp(RSftpCredentials sftp);
}
