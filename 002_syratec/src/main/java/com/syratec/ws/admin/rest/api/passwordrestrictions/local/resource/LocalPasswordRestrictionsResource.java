/*
 * Exposes local password restrictions over JAX-RS under /password-restrictions/local, with list,
 * read, create, update, single delete and bulk delete, for the DomainAdmin role with GZIP. Every
 * endpoint forwards its raw inputs to the one RestEntityCrud given to the constructor, and that
 * delegate produces the response. The resource keeps no other state.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.resource;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.RLocalPasswordRestriction;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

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

import org.jboss.resteasy.annotations.GZIP;

@Path(LocalPasswordRestrictionsResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class LocalPasswordRestrictionsResource {

    static final String SERVICE_PATH = "/password-restrictions/local";

    private static final String PASSWORD_RESTRICTION_ID = "passwordRestrictionId";

    private final RestEntityCrud<RLocalPasswordRestriction> restEntityCrud;

    @Permissions(64)
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @Operation(
            summary = "Returns a list of Password Restrictions.",
            description = "Returns a list of all the existing Password Restrictions."
    )
    public EntityListingOf<RLocalPasswordRestriction> getLocalPasswordRestrictionList() {
        // Takes no paging or filter parameters and returns whatever listing the delegate builds.
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + PASSWORD_RESTRICTION_ID + "}")
    @Operation(
            summary = "Returns a Password Restriction.",
            description = "Returns details of a Password Restriction, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocalPasswordRestriction.class))
                    )
            }
    )
    public Response getLocalPasswordRestriction(@PathParam(PASSWORD_RESTRICTION_ID) String id) {
        // The id arrives as a raw string; the delegate converts it to the numeric key and decides
        // the response when nothing matches.
        return restEntityCrud.readOne(id);
    }

    @Permissions(64)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @Operation(
            summary = "Creates a Password Restriction.",
            description = "Creates a new Password Restriction."
    )
    public Response createLocalPasswordRestriction(RLocalPasswordRestriction entity) {
        // The delegate builds the new item from the default domain item and then merges this body
        // into it.
        return restEntityCrud.create(entity);
    }

    @Permissions(64)
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + PASSWORD_RESTRICTION_ID + "}")
    @Operation(
            summary = "Updates a Password Restriction.",
            description = "Updates the configuration of a Password Restriction.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocalPasswordRestriction.class))
                    )
            }
    )
    public Response updateLocalPasswordRestriction(@PathParam(PASSWORD_RESTRICTION_ID) String id, RLocalPasswordRestriction newEntity) {
        // Although served as PUT, this calls patch, and the merger configured for it is the
        // mapper's PATCH-mode merge.
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions(64)
    @DELETE
    @Path("/{" + PASSWORD_RESTRICTION_ID + "}")
    @Operation(
            summary = "Deletes a Password Restriction.",
            description = "Deletes a Password Restriction, based on the specified ID."
    )
    public Response deleteLocalPasswordRestriction(@PathParam(PASSWORD_RESTRICTION_ID) String id) {
        // Same DELETE verb as the bulk endpoint, told apart only by the id path segment.
        return restEntityCrud.delete(id);
    }

    @Permissions(64)
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @NotTested
    @Operation(
            summary = "Deletes a list of Password Restrictions.",
            description = "Deletes a list of Password Restrictions identified by comma-separated ID list."
    )
    public Response multiDeleteLocalPasswordRestrictions(
            @Parameter(required = true) @QueryParam("ids") String ids
    ) {
        // ids is one comma-separated string, for example "3,7"; the delegate splits it and
        // resolves each key.
        return restEntityCrud.deleteMany(ids);
    }

    public LocalPasswordRestrictionsResource(RestEntityCrud<RLocalPasswordRestriction> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

}
