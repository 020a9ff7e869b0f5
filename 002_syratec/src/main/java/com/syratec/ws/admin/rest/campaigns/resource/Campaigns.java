/*
 * Exposes campaigns as a read-and-delete JAX-RS resource under /campaigns, limited to the
 * DomainAdmin role, marked @GZIP, and given an OpenAPI tag for the path. It has no POST or PUT
 * routes, which matches the CRUD built by CampaignResourceProvider with create and update
 * disabled. Each endpoint passes its arguments to the injected RestEntityCrud and returns its
 * Response as is.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.junit.connect.TestTodo;
import com.syratec.ws.admin.rest.campaigns.model.RCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignEntityListing;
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
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(Campaigns.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@OpenAPIDefinition(
    tags = {
        @Tag(name = Campaigns.SERVICE_PATH, description = "Campaigns API allows to create modify and read campaigns.")
    }
)
@TestTodo
public class Campaigns {

    // The same prefix also starts the autodial and inbound campaign resource paths.
    public static final String SERVICE_PATH = "/campaigns";
    public static final String CAMPAIGN_ID = "campaignId";

    // Supplied by CampaignResourceProvider, which configures it without create, update or patch
    // support.
    private final RestEntityCrud<RCampaign> campaignCrud;

    public Campaigns(RestEntityCrud<RCampaign> campaignCrud) {
        this.campaignCrud = campaignCrud;
    }

    @GET
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/")
    @Operation(summary = "Returns a list of campaigns.",
        description = "Returns a list of all the existing campaigns.",
        responses = {
            @ApiResponse(responseCode = "200", description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = RCampaignEntityListing.class)))
        }
    )
    @Permissions({72, 64})
    public Response getCampaignList() {
        // The body is wrapped by RCampaignEntityListing.of, the listing wrapper set in the
        // provider.
        return campaignCrud.readMany();
    }

    @GET
    @Path("/{" + CAMPAIGN_ID + "}")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns a campaign.",
        description = "Returns details of a campaign, based on the specified ID.",
        responses = {
            @ApiResponse(responseCode = "200", description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = RCampaign.class)))
        }
    )
    @Permissions({72, 64})
    public Response getCampaign(@PathParam(CAMPAIGN_ID) String id) {
        // The path string is passed on unparsed; mapping it to the Long key happens in the CRUD.
        return campaignCrud.readOne(id);
    }

    @DELETE
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(summary = "Deletes a campaign.",
        description = "Deletes a campaign, based on the specified ID."
    )
    @Permissions({72, 64})
    public Response deleteCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return campaignCrud.delete(id);
    }

    @DELETE
    @Path("/")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of campaigns.",
        description = "Deletes a list of campaigns identified by comma-separated ID list."
    )
    @Permissions({72, 64})
    public Response multiDeleteCampaigns(@Parameter(required = true)
                                         @QueryParam(value = "ids") String ids) {
        // ids is one comma-separated string such as "4,5", per the operation description;
        // splitting it is the CRUD's job.
        return campaignCrud.deleteMany(ids);
    }
}
