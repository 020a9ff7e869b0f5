/*
 * JAX-RS resource for field views nested under a single user profile, limited to the DomainAdmin
 * role and GZIP-compressed. Every endpoint takes the profile id from the path, asks the injected
 * factory for a CRUD bound to that parent, and hands the whole operation to it. The factory is the
 * only state kept between requests. All read endpoints share one permission pair and all write
 * endpoints another.
 */
package com.syratec.ws.admin.rest.resources.userprofiles;

import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.UserProfileFieldViewInjector;
import com.syratec.ws.admin.rest.common.interceptors.PATCH;
import com.syratec.ws.admin.rest.common.interceptors.PATCH_JAX_RS_V1;
import com.syratec.ws.admin.rest.fieldviews.model.RFieldView;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.entity.MultiDeleteUtils;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(UserProfileFieldViews.SERVICE_PATH)
@RolesAllowed({"DomainAdmin"})
@GZIP
public class UserProfileFieldViews {

    // Built from the profile path, so the full path is /user-profiles/{userProfileId}/field-views;
    // the placeholder must match the "userProfileId" path parameter used below.
    public static final String SERVICE_PATH = UserProfiles.SERVICE_PATH + "/{userProfileId}/field-views";

    // Used as the path parameter name, while the @Path templates spell the same literal; renaming
    // only one of them breaks the binding.
    public static final String FIELD_VIEW_ID = "fieldViewId";

    // Asked for a CRUD scoped to a parent id on each request; the qualifier selects the field-view
    // binding.
    private final RestEntityCrudFactory<RFieldView> crudFactory;

    @Inject
    public UserProfileFieldViews(@UserProfileFieldViewInjector RestEntityCrudFactory<RFieldView> crudFactory) {
        this.crudFactory = crudFactory;
    }

    @Permissions({64, 65})
    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a list of field views.", description = "Returns a list of all the existing field views.")
    public EntityListingOf<RFieldView> getUserProfileFieldViewList(@PathParam("userProfileId") String profileId) {
        // Returns the listing object itself rather than a Response, unlike the other endpoints, so
        // JAX-RS sends it with the default success status.
        return getFieldViewCrud(profileId).getEntityListing();
    }

    private RestEntityCrud<RFieldView> getFieldViewCrud(String profileId) {
        // The profile id is passed on as given; whether that profile exists is up to the factory
        // and the CRUD.
        return crudFactory.createChildCrudForParentId(profileId);
    }

    @Permissions({64, 65})
    @GET
    @Path("/{fieldViewId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a field view.",
            description = "Returns details of a field view, based on the specified ID.",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RFieldView.class))))
    public Response getUserProfileFieldView(
            @PathParam("userProfileId") String profileId,
            @PathParam(FIELD_VIEW_ID) String id) {
        // The lookup runs in the CRUD scoped to the given profile, which also builds the Response.
        return getFieldViewCrud(profileId).readOne(id);
    }

    @Permissions({64, 77})
    @POST
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Creates a field view.", description = "Creates a new field view.")
    public Response createUserProfileFieldView(@PathParam("userProfileId") String profileId, RFieldView entity) {
        // The entity is created under the profile named in the path; status and body come from the
        // CRUD's Response.
        return getFieldViewCrud(profileId).create(entity);
    }

    @Permissions({64, 77})
    @PUT
    @Path("/{fieldViewId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Updates a field view.", description = "Updates the configuration of a field view.")
    public Response updateUserProfileFieldView(@PathParam("userProfileId") String profileId,
                                               @PathParam(FIELD_VIEW_ID) String id, RFieldView newEntity) {

        // PUT delegates to update and PATCH below delegates to patch; both take the same body
        // type, and the difference lies in the CRUD.
        return getFieldViewCrud(profileId).update(id, newEntity);
    }

    @Permissions({64, 77})
    @PATCH
    @PATCH_JAX_RS_V1
    @Path("/{fieldViewId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Updates a field view individual settings.", description = "Updates the configuration of a field view."
    )
    public Response patchUserProfileFieldView(@PathParam("userProfileId") String profileId,
                                              @PathParam(FIELD_VIEW_ID) String id, RFieldView newEntity) {
        return getFieldViewCrud(profileId).patch(id, newEntity);
    }

    @Permissions({64, 77})
    @DELETE
    @Path("/{fieldViewId}")
    @Operation(summary = "Deletes a field view.", description = "Deletes a field view, based on the specified ID.")
    public Response deleteUserProfileFieldView(@PathParam("userProfileId") String profileId,
                                               @PathParam(FIELD_VIEW_ID) String id) {
        // Deletes a single view; the bulk variant below uses the collection path and reads ids
        // from the query instead.
        return getFieldViewCrud(profileId).delete(id);
    }

    @Permissions({64, 77})
    @DELETE
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Deletes a list of field views.", description = "Deletes a list of field views identified by comma-separated ID list.")
    public Response multiDeleteUserProfileFieldViews(@PathParam("userProfileId") String profileId, @QueryParam(MultiDeleteUtils.IDS_QUERY_PARAM) String ids) {
        // The raw ids string is passed on as received; splitting it and any count limit are up to
        // deleteMany.
        return getFieldViewCrud(profileId).deleteMany(ids);
    }
}
