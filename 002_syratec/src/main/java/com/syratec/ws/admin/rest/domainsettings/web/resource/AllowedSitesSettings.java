/*
 * Exposes one domain-wide CORS allowed-sites document over REST. GET reads it and PUT sends a
 * changed copy, and both hand the work to an injected RestDataCrud and return its Response
 * unchanged. The class holds no state beyond that collaborator, so storage, mapping, locking and
 * merging happen inside the crud it is given, which AllowedSitesSettingsResourceProvider builds.
 */
package com.syratec.ws.admin.rest.domainsettings.web.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.web.model.RCORSAllowedSites;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

/**
 * Callers need the DomainAdmin role for every method here, and RESTEasy may gzip-compress the
 * responses.
 */
@RolesAllowed("DomainAdmin")
@Path(AllowedSitesSettings.SERVICE_PATH)
@GZIP
@Tested
public class AllowedSitesSettings {

  /**
   * Relative path of this resource, also used by the Path annotation on the class.
   */
  public static final String SERVICE_PATH = "/domain-settings/allowed-sites";

  /**
   * Set once in the constructor and shared by both endpoints.
   */
  private final RestDataCrud<RCORSAllowedSites> crud;

  @Inject
  public AllowedSitesSettings(
      RestDataCrud<RCORSAllowedSites> crud) {
    this.crud = crud;
  }

  @GET
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Operation(summary = "Returns web sites allowed to access REST API (CORS) for the domain.",
      description = "Returns web sites allowed to access REST API (CORS) for the domain.",
      responses = {
          @ApiResponse(responseCode = "200",
              description = "Successful operation.",
              content = @Content(
                  schema = @Schema(implementation = RCORSAllowedSites.class)

              )
          ),
      })
  @Permissions({84, 64})
  public Response getAllowedSitesSettings() {
    // Returns whatever Response the crud builds, including its status code, without inspecting it
    // here.
    return crud.readData();
  }

  @PUT
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Operation(summary = "Updates web sites allowed to access REST API (CORS) for the domain.",
      description = "Web sites allowed to access REST API (CORS) for the domain.",
      responses = {
          @ApiResponse(responseCode = "200",
              description = "Successful operation.",
              content = @Content(
                  schema = @Schema(implementation = RCORSAllowedSites.class)

              )
          ),
      })
  @Permissions({84, 64})
  public Response patchAllowedSitesSettings(RCORSAllowedSites newEntity) {
    // Although bound to PUT, this calls patchData, so the body goes through the patch merger
    // configured on the crud rather than a plain update, which the provider turns off.
    return crud.patchData(newEntity);
  }


}
