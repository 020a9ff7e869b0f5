/*
 * A JAX-RS resource, open to the DomainAdmin role, for listing, reading and updating web
 * customizations, with GZIP-compressed responses. Each endpoint passes its input straight to the
 * injected RestEntityCrud and returns that Response unchanged. Status codes, bodies and validation
 * errors therefore all come from the CRUD.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.model.RWebCustomization;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.model.RWebCustomizationEntityList;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(WebCustomizations.SERVICE_PATH)
@GZIP
@Tested
public class WebCustomizations {

  public static final String SERVICE_PATH = "/domain-settings/web-customizations";
  public static final String CUSTOMIZATION_ID = "customizationId";
  /**
   * Shared by all three endpoints; WebCustomizationResourceProvider builds it over the Vcc CRUD.
   */
  private final RestEntityCrud<RWebCustomization> crud;

  @Inject
  public WebCustomizations(RestEntityCrud<RWebCustomization> crud) {
    this.crud = crud;
  }

  @GET
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Operation(
      summary = "Returns web app customizations for the domain.",
      description = "Returns web app customizations for the domain.",
      responses = {
        @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RWebCustomizationEntityList.class)))
      })
  @Permissions({84, 64})
  public Response getWebCustomizations() {
    // Returns the whole collection for the domain; this method reads no paging or filter
    // parameters.
    return crud.readMany();
  }

  @GET
  @Path("/{customizationId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Operation(
      summary = "Returns a web app customization.",
      description = "Returns details of a web app customization, based on the specified app ID.",
      responses = {
        @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RWebCustomization.class)))
      })
  @Permissions({84, 64})
  public Response getWebCustomizationId(
      @NotNull @PathParam(CUSTOMIZATION_ID) String id) {
    // The id stays a string here; the CRUD's key mapper handles the conversion to the stored key.
    return crud.readOne(id);
  }

  @Path("/{customizationId}")
  @PUT
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Operation(
      summary = "Updates velocify settings for the organization.",
      description = "Updates velocify settings for the organization.",
      responses = {
        @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RWebCustomization.class)))
      })
  @Permissions({84, 64})
  public Response putWebCustomization(@PathParam(CUSTOMIZATION_ID) String id, RWebCustomization newEntity) {
    // This endpoint is bound to PUT but calls patch rather than a full replace, so the body goes
    // to the CRUD as a patch of the entity at id.
    return crud.patch(id, newEntity);
  }
}
