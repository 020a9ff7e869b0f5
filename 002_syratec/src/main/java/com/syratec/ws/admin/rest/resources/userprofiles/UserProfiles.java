/*
 * JAX-RS resource for top-level user profiles, limited to DomainAdmin and GZIP-compressed. Each
 * endpoint delegates directly to one injected CRUD, which builds the Response, and the class keeps
 * no other state. Its SERVICE_PATH also prefixes the nested field-views resource. Read endpoints
 * use one permission pair and write endpoints another. Unlike the field-views resource, it offers
 * no patch or bulk delete.
 */
package com.syratec.ws.admin.rest.resources.userprofiles;

import com.syratec.ws.admin.rest.common.di.modules.qualifiers.UserProfilesInjector;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.userprofiles.model.RUserProfile;
import com.syratec.ws.admin.rest.userprofiles.model.RUserProfileEntityListing;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

/**
 * This resource class is a RESTful web service implementation
 * to customize user profiles.
 */
@Path(UserProfiles.SERVICE_PATH)
@RolesAllowed({"DomainAdmin"})
@OpenAPIDefinition(tags = {
        @Tag(name = UserProfiles.SERVICE_PATH,
                description = "User profiles API allows to create modify and read user profiles.")
})
@GZIP
public class UserProfiles {
    // Changing this value also moves the field-views endpoints, because their path is built from
    // it.
    public static final String SERVICE_PATH = "/user-profiles";

    // Must match the {userProfileId} placeholder in these @Path templates and in the field-views
    // path.
    public static final String USER_PROFILE_ID = "userProfileId";

    // A single CRUD serves every request here, whereas field views get a CRUD per parent id.
    private final RestEntityCrud<RUserProfile> restEntityCrud;

    @Inject
    public UserProfiles(@UserProfilesInjector RestEntityCrud<RUserProfile> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Permissions({65, 64})
    @Operation(summary = "Returns a list of user profiles.",
            description = "Returns a list of all the existing user profiles.",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RUserProfileEntityListing.class))))
    public Response getUserProfiles() {
        // Uses readMany, which returns a Response, whereas the field-view list calls
        // getEntityListing; the documented body type is RUserProfileEntityListing.
        return restEntityCrud.readMany();
    }

    @GET
    @Path("/{userProfileId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Permissions({65, 64})
    @Operation(summary = "Returns a user profile by id.",
            description = "Returns details of a user profiles, based on the specified ID.",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RUserProfile.class))))
    public Response getUserProfile(@PathParam(USER_PROFILE_ID) String id) {
        // The id is passed on as given; not-found handling lies in readOne.
        return restEntityCrud.readOne(id);
    }

    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Path("/")
    @Permissions({77, 64})
    @Operation(summary = "Creates a user profile.", description = "Creates a user profile.")
    public Response createUserProfile(RUserProfile entity) {
        // No id comes from the path; any rules for the new profile's id lie in the CRUD.
        return restEntityCrud.create(entity);
    }

    @PUT
    @Path("/{userProfileId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Permissions({77, 64})
    @Operation(summary = "Modifies a specified user profile.", description = "Modifies a specified user profile.")
    public Response updateUserProfile(@PathParam(USER_PROFILE_ID) String id, RUserProfile newEntity) {
        // The path id and the body are passed separately, and update decides how they relate.
        return restEntityCrud.update(id, newEntity);
    }

    @Path("/{userProfileId}")
    @DELETE
    @Permissions({77, 64})
    @Operation(summary = "Deletes a user.", description = "Deletes a user.")
    public Response deleteUserProfiles(@PathParam(USER_PROFILE_ID) String id) {
        // Deletes the profile through the CRUD only; nothing in this class handles its nested
        // field views.
        return restEntityCrud.delete(id);
    }

}
