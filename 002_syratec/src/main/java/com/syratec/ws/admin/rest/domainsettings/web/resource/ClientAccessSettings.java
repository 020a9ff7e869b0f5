/*
 * Serves the domain's client access settings as a REST resource with one GET and one PUT on the
 * same path. Each passes straight to an injected RestDataCrud and returns its Response as is. No
 * state is kept besides that crud, which ClientAccessSettingsResourceProvider configures with the
 * mapping, lock and merge logic.
 */
package com.syratec.ws.admin.rest.domainsettings.web.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.web.model.RClientAccessSettings;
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
 * Every endpoint requires the DomainAdmin role, and RESTEasy may gzip the responses.
 */
@RolesAllowed("DomainAdmin")
@Path(ClientAccessSettings.SERVICE_PATH)
@GZIP
@Tested
public class ClientAccessSettings {

  /**
   * Relative path of this resource, also used by the Path annotation on the class.
   */
  public static final String SERVICE_PATH = "/domain-settings/client-access";

  /**
   * Final and set only by the constructor, so both handlers use the same crud instance.
   */
  private final RestDataCrud<RClientAccessSettings> crud;

  @Inject
  public ClientAccessSettings(
      RestDataCrud<RClientAccessSettings> crud) {
    this.crud = crud;
  }

  @GET
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Operation(summary = "Returns client access settings for the domain.",
      description = "Returns client access settings for the domain.",
      responses = {
          @ApiResponse(responseCode = "200",
              description = "Successful operation.",
              content = @Content(
                  schema = @Schema(implementation = RClientAccessSettings.class)

              )
          ),
      })
  @Permissions({84, 64})
  public Response getClientAccessSettings() {
    // The crud produces the whole Response, status included; nothing is added or checked here.
    return crud.readData();
  }

  @PUT
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Operation(summary = "Updates client access settings for the organization.",
      description = "Updates client access settings for the organization.",
      responses = {
          @ApiResponse(responseCode = "200",
              description = "Successful operation.",
              content = @Content(
                  schema = @Schema(implementation = RClientAccessSettings.class)

              )
          ),
      })
  @Permissions({84, 64})
  public Response patchClientAccessSettings(RClientAccessSettings newEntity) {
    // PUT is routed to patchData, not an update call, so the incoming body goes through the crud's
    // patch merger. The provider builds that crud with update support turned off.
    return crud.patchData(newEntity);
  }
}
