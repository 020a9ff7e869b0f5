/*
 * Exposes campaign profiles over REST under /campaign-profiles: list, read one, create, update,
 * delete one and delete many. Each handler does no work of its own. It forwards its input straight
 * to the single RestEntityCrud given at construction and returns whatever that crud produces, so
 * mapping, validation and persistence all sit behind that object. Access needs the DomainAdmin
 * role at class level plus the same @Permissions pair on every endpoint, and responses may be
 * gzip-compressed.
 */
package com.syratec.ws.admin.rest.campaignprofiles.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaignprofiles.model.RCampaignProfile;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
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

import org.jboss.resteasy.annotations.GZIP;

/**
 * Resource for accessing Campaign Profiles.
 */
@Path(CampaignProfileResource.SERVICE_PATH)
@OpenAPIDefinition(tags = {@Tag(name = CampaignProfileResource.SERVICE_PATH,
                                description = "<p>Defines the common behavior and characteristics for inbound, outbound or autodial campaigns.</p>"
                                    + "<p>Campaign profiles enable you to override campaign defaults such as the default ANI. "
                                    + "You can assign a profile to a campaign when you start the campaign in Advanced mode. The campaign uses the properties you define in the profile. "
                                    + "You can create as many profiles as you need, but you can only associate one Profile per campaign. "
                                    + "A profile can be used simultaneously by more than one campaign. You can automatically change the profile for the campaign by using workflow rules.</p>"
                                    + "<p>With campaign profiles, you can filter and sort lists, control pop-up windows in the agent interface, and manage disposition counts."
                                    + " You can create, edit, and delete profiles.</p>")})
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
@SuppressWarnings({"unused", "unchecked", "WeakerAccess"})
public class CampaignProfileResource {

    // Name of the path variable that the @PathParam bindings read; path templates that spell it
    // out literally must keep exactly this text.
    public static final String CAMPAIGN_PROFILE_ID_PATH_PARAM = "campaignProfileId";
    // Root path of the resource, also reused as the OpenAPI tag name.
    public static final String SERVICE_PATH = "/campaign-profiles";

    // The only collaborator, shared by every handler and set once by the constructor.
    private final RestEntityCrud<RCampaignProfile> crudResource;

    // Built by CampaignProfileResourceProvider, which supplies a crud already wired for
    // RCampaignProfile.
    public CampaignProfileResource(RestEntityCrud<RCampaignProfile> crudResource) {
        this.crudResource = crudResource;
    }

    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(summary = "Returns a list of campaign profiles.",
               description = "Returns a list of all the existing campaign profiles."
    )
    public EntityListingOf<RCampaignProfile> getCampaignProfileList() {
        // Returns the listing object directly rather than a Response, so JAX-RS serializes it with
        // a success status.
        return crudResource.getEntityListing();
    }

    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + CAMPAIGN_PROFILE_ID_PATH_PARAM + "}")
    @GET
    @Operation(summary = "Returns a campaign profile.",
               description = "Returns details of a campaign profile, based on the specified ID.",
               responses = @ApiResponse(responseCode = "200",
                                        description = "Successful operation.",
                                        content = @Content(schema = @Schema(implementation = RCampaignProfile.class)))
    )
    public Response getCampaignProfile(
        @PathParam(CAMPAIGN_PROFILE_ID_PATH_PARAM) String id) {
        // The id arrives as the raw path string; turning it into a storage key and building the
        // Response are left to readOne.
        return crudResource.readOne(id);
    }

    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(summary = "Creates a campaign profile.",
               description = "Creates a new campaign profile."
    )
    public Response createCampaignProfile(RCampaignProfile entity) {
        // JAX-RS binds the JSON body to entity before this call; the crud decides the response
        // status and body.
        return crudResource.create(entity);
    }

    // The template spells campaignProfileId literally; it has to match
    // CAMPAIGN_PROFILE_ID_PATH_PARAM, otherwise the id parameter would receive null.
    @PUT
    @Path("/{campaignProfileId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({64, 72})
    @Operation(summary = "Updates a campaign profile individual settings.",
               description = "Updates the configuration of a campaign profile."
    )
    public Response updateCampaignProfile(@PathParam(CAMPAIGN_PROFILE_ID_PATH_PARAM) String id, RCampaignProfile newEntity) {
        // PUT requests are handed to the crud's patch method, with the path id passed separately
        // from the body.
        return crudResource.patch(id, newEntity);
    }

    // Uses the same literal template as the update endpoint; no @Produces is declared, so the
    // content type comes from the returned Response.
    @Permissions({64, 72})
    @Path("/{campaignProfileId}")
    @DELETE
    @Operation(summary = "Deletes a campaign profile.",
               description = "Deletes a campaign profile, based on the specified ID."
    )
    public Response deleteCampaignProfile(@PathParam(CAMPAIGN_PROFILE_ID_PATH_PARAM) String id) {
        return crudResource.delete(id);
    }

    // Shares the "/" path with the list and create endpoints and is told apart only by the DELETE
    // method; the ids come from the query string, not the path.
    @Permissions({64, 72})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @DELETE
    @Operation(summary = "Deletes a list of campaign profiles.",
               description = "Deletes a list of campaign profiles identified by comma-separated ID list."
    )
    public Response multiDeleteCampaignProfiles(@QueryParam("ids") String ids) {
        // The ids string is passed on unsplit; when the ids query parameter is absent, JAX-RS
        // supplies null.
        return crudResource.deleteMany(ids);
    }

}
