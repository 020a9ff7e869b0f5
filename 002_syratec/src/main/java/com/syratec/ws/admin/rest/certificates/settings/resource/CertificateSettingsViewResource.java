/*
 * Serves certificate settings as JSON through one GET endpoint. Each request is handed to a
 * RestDataCrud supplied through the constructor, so reading, mapping and error handling all happen
 * in that crud object and not here.
 */
package com.syratec.ws.admin.rest.certificates.settings.resource;

import com.syratec.ws.admin.rest.certificates.settings.model.RCertificateSettingsView;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

/**
 * Only callers in the role named here may reach the endpoint, and RESTEasy may gzip-compress the
 * response because of the annotation below.
 */
@RolesAllowed("DomainAdmin")
@Path( "/certificates/settings" )
@GZIP
public class CertificateSettingsViewResource {

  public static final String SETTINGS_SEGMENT = "settings";
  public static final String SERVICE_PATH = "/certificates/settings";
  private final RestDataCrud<RCertificateSettingsView> crud;

  @GET
  @Path( "/" )
  @Produces( MediaType.APPLICATION_JSON )
  @Permissions( 64 )
  @Operation( summary = "Returns certificate settings for the organization.",
              description = "Returns certificate settings for the organization.",
              responses = @ApiResponse( responseCode = "200", description = "Successful operation.",
                                        content = @Content( schema = @Schema( implementation = RCertificateSettingsView.class ) ) ) )
  public Response getCertificateSettingsLegacy() {
    // The status and body come entirely from crud.readData(); this method adds nothing to them.
    return crud.readData();
  }

  /**
   * CertificateSettingsViewResourceProvider assembles the crud passed in here.
   */
  public CertificateSettingsViewResource(RestDataCrud<RCertificateSettingsView> crud) {
    this.crud = crud;
  }
}
