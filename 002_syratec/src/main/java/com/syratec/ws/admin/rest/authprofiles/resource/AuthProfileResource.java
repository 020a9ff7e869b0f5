/*
 * JAX-RS resource under /auth-profiles that lists, reads, creates, updates, deletes and
 * bulk-deletes authorization profiles, and runs a test action on one profile. Each endpoint
 * forwards its path and body arguments to one of two injected collaborators and returns their
 * Response unchanged: CRUD calls go to restEntityCrud, the test call goes to restActions. The
 * class-level RolesAllowed and GZIP annotations apply to every endpoint. Lombok generates the
 * constructor, and AuthProfileResourceProvider builds the one instance.
 */
package com.syratec.ws.admin.rest.authprofiles.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfile;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfileEntityListing;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfileTestAction;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.jboss.resteasy.annotations.GZIP;

@Path(AuthProfileResource.SERVICE_PATH)
@OpenAPIDefinition(tags = @Tag(name = AuthProfileResource.SERVICE_PATH,
    description = "Enables creating custom authorization profiles of any supported type to configure authorization for REST requests."
        + "<p>The following authorization profile types are supported:<ul>" +
        "   <li><b>Basic</b></li>" +
        "   <li><b>OAuth2</b></li>" +
        "   <ul>" +
        "      <li>Client Credentials Grant</li>" +
        "      <li>JWT Bearer Grant</li>" +
        "      <li>JWT Bearer Grant (Key Store)</li>" +
        "      <li>Resource Owner Password Credentials Grant</li>" +
        "   </ul>" +
        "</ul></p>"))
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
@RequiredArgsConstructor
public class AuthProfileResource {

  /**
   * Serves as both the URL prefix and the OpenAPI tag name, so changing it moves the endpoints and
   * regroups their documentation.
   */
  public static final String SERVICE_PATH = "/auth-profiles";
  public static final String AUTH_PROFILE_ID = "authProfileId";

  @NonNull
  private final RestEntityCrud<RAuthProfile> restEntityCrud;
  @NonNull
  private final AuthProfileRestActions restActions;

  @GET
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Permissions(64)
  @Operation(summary = "Returns a list of authorization profiles.",
      description = "Returns a list of all the existing authorization profiles.",
      responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
          content = @Content(schema = @Schema(implementation = RAuthProfileEntityListing.class))))
  public Response getAuthProfileList() {
    // The provider supplies RAuthProfileEntityListing::of as the wrapper, so the profiles arrive
    // inside a listing object rather than as a bare array.
    return restEntityCrud.readMany();
  }

  @GET
  @Path("/{" + AUTH_PROFILE_ID + "}")
  @Produces(MediaType.APPLICATION_JSON)
  @Permissions(64)
  @Operation(summary = "Returns an authorization profile.",
      description = "Returns details of an authorization profile, based on the specified ID.",
      responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
          content = @Content(schema = @Schema(implementation = RAuthProfile.class))))
  public Response getAuthProfile(
      @PathParam(AUTH_PROFILE_ID) String id) {
    // The id stays a String here; the provider's long key mapper converts it, so a non-numeric id
    // is handled inside the CRUD layer.
    return restEntityCrud.readOne(id);
  }

  @POST
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Permissions(64)
  @Operation(summary = "Creates an authorization profile.",
      description = "Creates a new authorization profile.")
  public Response createAuthProfile(RAuthProfile entity) {
    return restEntityCrud.create(entity);
  }

  @PUT
  @Path("/{" + AUTH_PROFILE_ID + "}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Permissions(64)
  @Operation(summary = "Updates an authorization profile.",
      description = "Updates the configuration of an authorization profile.")
  public Response updateAuthProfile(@PathParam(AUTH_PROFILE_ID) String id,
      RAuthProfile newEntity) {
    // PUT maps to patch, not to a full update, because the provider builds the CRUD with
    // noUpdateSupport and registers only a patch merger.
    return restEntityCrud.patch(id, newEntity);
  }

  @DELETE
  @Path("/{" + AUTH_PROFILE_ID + "}")
  @Permissions(64)
  @Operation(summary = "Deletes an authorization profile.",
      description = "Deletes an authorization profile, based on the specified ID.")
  public Response deleteAuthProfile(@PathParam(AUTH_PROFILE_ID) String id) {
    return restEntityCrud.delete(id);
  }

  @DELETE
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Permissions(64)
  @Operation(summary = "Deletes a list of authorization profiles.",
      description = "Deletes a list of authorization profiles identified by comma-separated ID list.")
  public Response multiDeleteAuthProfiles(
      @Parameter(required = true) @QueryParam("ids") String ids) {
    // The raw comma-separated value is passed through unsplit, so parsing and handling of empty
    // entries belong to deleteMany.
    return restEntityCrud.deleteMany(ids);
  }

  @POST
  @Path("/{" + AUTH_PROFILE_ID + "}:test")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Permissions(64)
  @Operation(summary = "Returns authorization request header details of an authorization profile.",
      description = "Returns authorization request header details of an authorization profile, identified by the specified ID.",
      responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
          content = @Content(schema = @Schema(implementation = RAuthProfileTestAction.class))))
  public Response testAuthProfile(@PathParam(AUTH_PROFILE_ID) String id,
      RAuthProfileTestAction request) {
    return restActions.test(id, request);
  }
}
