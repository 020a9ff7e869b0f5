/*
 * Gives REST models an ftp property holding FTP credentials, whose own constraints are checked
 * through @Valid.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

public interface RHasFtpCredentials {

  String FTP = "ftp";

  @Schema(name = FTP, description = "Holds FTP credentials.")
  @Valid
  RFtpCredentials getFtp();
  void setFtp(RFtpCredentials ftp);
}
