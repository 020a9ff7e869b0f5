/*
 * Serves the field views that belong to one campaign profile as JSON endpoints nested under that
 * profile's path. Every handler reads the profile id from the path, gets a profile-scoped
 * RestEntityCrud through getFieldViewCrud, and hands the request straight to it: listing, reading,
 * creating, patching, deleting one, or deleting several. The handler returns the crud's result
 * unchanged, so status codes and bodies are set by the crud. The injected factory is the only
 * state, and it is shared by all requests.
 */
package com.syratec.ws.admin.rest.campaignprofiles.fieldviews.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.fieldviews.model.RFieldView;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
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

@Path(CampaignProfileFieldViewResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class CampaignProfileFieldViewResource {

    /**
     * Handler paths are appended to this template. For example, GET
     * /campaign-profiles/12/field-views/5 reaches getFieldView with profileId "12" and id "5".
     */
    public static final String SERVICE_PATH = "/campaign-profiles/{campaignProfileId}/field-views";
    public static final String FIELD_VIEW_ID = "fieldViewId";

    /**
     * Builds a fresh crud for each request, so no profile-specific state is kept between calls.
     */
    private final RestEntityCrudFactory<RFieldView> crudFactory;

    public CampaignProfileFieldViewResource(RestEntityCrudFactory<RFieldView> crudFactory) {
        this.crudFactory = crudFactory;
    }

    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of field views.",
            description = "Returns a list of all the existing field views."
    )
    public EntityListingOf<RFieldView> getFieldViewList(
            @PathParam("campaignProfileId") String profileId
    ) {
        // The result is returned as a typed listing rather than a Response, so the framework
        // serialises it directly with a success status.
        return getFieldViewCrud(profileId).getEntityListing();
    }

    /**
     * Asks the factory for a crud bound to the given profile id on every call and caches nothing,
     * so each request acts only on the profile it names.
     */
    private RestEntityCrud<RFieldView> getFieldViewCrud(String profileId) {
        return crudFactory.createChildCrudForParentId(profileId);
    }

    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + FIELD_VIEW_ID + "}")
    @GET
    @Operation(
            summary = "Returns a field view.",
            description = "Returns details of a field view, based on the specified ID.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RFieldView.class))
            )
    )
    public Response getFieldView(
            @PathParam("campaignProfileId") String profileId,
            @PathParam(FIELD_VIEW_ID) String id
    ) {
        // A missing id is not checked here; the crud's Response decides the outcome.
        return getFieldViewCrud(profileId).readOne(id);
    }

    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(
            summary = "Creates a field view.",
            description = "Creates a new field view."
    )
    public Response createFieldView(
            @PathParam("campaignProfileId") String profileId,
            RFieldView entity
    ) {
        // The JSON body has already been deserialised into RFieldView before this call. The entity
        // is created under the profile from the path.
        return getFieldViewCrud(profileId).create(entity);
    }

    @PUT
    @Path("/{" + FIELD_VIEW_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({64, 72})
    @Operation(
            summary = "Updates a field view individual settings.",
            description = "Updates the configuration of a field view."
    )
    public Response updateFieldView(
            @PathParam("campaignProfileId") String profileId,
            @PathParam(FIELD_VIEW_ID) String id,
            RFieldView newEntity
    ) {
        // PUT is mapped to patch rather than replace, so the crud's merger decides which fields of
        // newEntity overwrite the stored view.
        return getFieldViewCrud(profileId).patch(id, newEntity);
    }

    @Permissions({64, 72})
    @Path("/{" + FIELD_VIEW_ID + "}")
    @DELETE
    @Operation(
            summary = "Deletes a field view.",
            description = "Deletes a field view, based on the specified ID."
    )
    public Response deleteFieldView(
            @PathParam("campaignProfileId") String profileId,
            @PathParam(FIELD_VIEW_ID) String id
    ) {
        // No @Produces is set because the crud's Response carries whatever body the delete
        // returns.
        return getFieldViewCrud(profileId).delete(id);
    }

    @Permissions({64, 72})
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of field views.",
            description = "Deletes a list of field views identified by comma-separated ID list."
    )
    public Response multiDeleteFieldViews(
            @PathParam("campaignProfileId") String profileId,
            @QueryParam("ids") String ids
    ) {
        // The ids query value is passed as one raw comma-separated string; splitting it and
        // handling an absent value are left to deleteMany.
        return getFieldViewCrud(profileId).deleteMany(ids);
    }

}
