/*
 * Publishes the domain's session expiration settings at one REST path: GET returns them and PUT
 * changes them. Both delegate to the injected RestDataCrud and return the Response it produces.
 * Besides that crud the class keeps no state; conversion, locking and merging are configured in
 * SessionExpirationResourceProvider.
 */
package com.syratec.ws.admin.rest.domainsettings.web.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.web.model.RSessionExpirationSettings;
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
 * The DomainAdmin role is required on both methods, and responses may be gzip-encoded.
 */
@RolesAllowed("DomainAdmin")
@Path(SessionExpirationSettings.SERVICE_PATH)
@GZIP
@Tested
public class SessionExpirationSettings {

  /**
   * Base path of this resource, shared with the Path annotation on the class.
   */
  public static final String SERVICE_PATH = "/domain-settings/session-expiration";

  /**
   * One crud serves both handlers, and it is final once the constructor runs.
   */
  private final RestDataCrud<RSessionExpirationSettings> crud;

  @Inject
  public SessionExpirationSettings(
      RestDataCrud<RSessionExpirationSettings> crud) {
    this.crud = crud;
  }

  @GET
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Operation(summary = "Returns session expiration settings for the domain.",
      description = "Returns session expiration settings for the domain.",
      responses = {
          @ApiResponse(responseCode = "200",
              description = "Successful operation.",
              content = @Content(
                  schema = @Schema(implementation = RSessionExpirationSettings.class)

              )
          ),
      })
  @Permissions({84, 64})
  public Response getSessionExpirationSettings() {
    // The crud produces the whole Response, status included, from the stored settings.
    return crud.readData();
  }

  @PUT
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Operation(summary = "Updates session expiration settings for the organization.",
      description = "Updates session expiration settings for the organization.",
      responses = {
          @ApiResponse(responseCode = "200",
              description = "Successful operation.",
              content = @Content(
                  schema = @Schema(implementation = RSessionExpirationSettings.class)

              )
          ),
      })
  @Permissions({84, 64})
  public Response patchSessionExpirationSettings(RSessionExpirationSettings newEntity) {
    // PUT is served by patchData, so the body is combined with the stored settings through the
    // patch merger set by the provider, where full update support is turned off.
    return crud.patchData(newEntity);
  }

}
