/*
 * Exposes two GET endpoints under /password-restrictions/global: one returns the full listing and
 * the other returns a single entry by id. Both delegate to the RestEntityCrud given at
 * construction, which is the only state the resource holds. Class annotations limit access to the
 * DomainAdmin role and gzip the responses, and each method also carries Permissions(64).
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.global.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.passwordrestrictions.global.model.RGlobalPasswordRestriction;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(GlobalPasswordRestrictionsResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class GlobalPasswordRestrictionsResource {

    static final String SERVICE_PATH = "/password-restrictions/global";
    /**
     * This name is used both in the path template and in the PathParam, so the two always refer to
     * the same segment.
     */
    private static final String PASSWORD_RESTRICTION_ID = "passwordRestrictionId";

    private final RestEntityCrud<RGlobalPasswordRestriction> restEntityCrud;

    /**
     * The constructor is package-private, so instances come from the provider in this package
     * rather than being built directly.
     */
    GlobalPasswordRestrictionsResource(RestEntityCrud<RGlobalPasswordRestriction> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    @Permissions(64)
    @Produces({"application/json"})
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of Global Password Restrictions.",
            description = "Returns a list of all the existing Global Password Restrictions."
    )
    public EntityListingOf<RGlobalPasswordRestriction> getGlobalPasswordRestrictionList() {
        // The crud builds the listing itself; this endpoint takes no filter or paging parameters.
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @Produces({"application/json"})
    @Path("/{" + PASSWORD_RESTRICTION_ID + "}")
    @GET
    @Operation(
            summary = "Returns a Global Password Restriction.",
            description = "Returns details of a Global Password Restriction, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RGlobalPasswordRestriction.class)
                            )
                    )
            }
    )
    public Response getGlobalPasswordRestriction(@PathParam(PASSWORD_RESTRICTION_ID) String passwordRestrictionId) {
        // The raw path string is passed through unchanged. The crud converts it with the long key
        // mapper set up by the provider and builds the Response, including the not-found case.
        return restEntityCrud.readOne(passwordRestrictionId);
    }
}
