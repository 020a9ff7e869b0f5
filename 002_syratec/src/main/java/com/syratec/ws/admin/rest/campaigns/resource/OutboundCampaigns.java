/*
 * Exposes outbound campaign administration as JAX-RS endpoints under SERVICE_PATH, limited to the
 * DomainAdmin role and with GZIP enabled. Each endpoint passes its path id, query string or
 * request body straight to the injected RestEntityCrud and returns the Response that object
 * builds. Id parsing, mapping, validation and error responses therefore all happen in that CRUD
 * object. The OpenAPI annotations only document the endpoints, and every endpoint carries the same
 * Permissions values.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaignEntityListing;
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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(OutboundCampaigns.SERVICE_PATH)
@RolesAllowed(value = "DomainAdmin")
@GZIP
@Tested
public class OutboundCampaigns {

    /**
     * Base path for every endpoint here, and single-item endpoints append the id segment to it,
     * for example /campaigns/outbound_campaigns/42.
     */
    public static final String SERVICE_PATH = "/campaigns/outbound_campaigns";
    /**
     * Name of the path template variable, shared by the Path and PathParam annotations so the two
     * always match.
     */
    public static final String CAMPAIGN_ID =  "campaignId";
    /**
     * Not built here: OutboundCampaignResourceProvider assembles it and passes it to the
     * constructor.
     */
    private final RestEntityCrud<ROutboundCampaign> campaignCrud;

    public OutboundCampaigns(RestEntityCrud<ROutboundCampaign> campaignCrud) {
        this.campaignCrud = campaignCrud;
    }

    @Produces(APPLICATION_JSON)
    @GET
    @Path("/")
    @Operation(
            summary = "Returns a list of campaigns.",
            description = "Returns a list of all the existing outbound campaigns.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = ROutboundCampaignEntityListing.class))),
            })
    @Permissions({72, 64})
    public Response getOutboundCampaignList() {
        // The documented body is an ROutboundCampaignEntityListing, which matches the listing
        // wrapper the provider configures.
        return campaignCrud.readMany();
    }

    @GET
    @Path("/{" + CAMPAIGN_ID + "}")
    @Produces(APPLICATION_JSON)
    @Operation(
            summary = "Returns an outbound campaign.",
            description = "Returns details of the outbound campaign, based on the specified ID.",
            responses = {
                    @ApiResponse(
                             responseCode = "200",
                             description = "Successful operation.",
                             content = @Content(schema = @Schema(implementation = ROutboundCampaign.class))),
            })
    @Permissions({72, 64})
    public Response getOutboundCampaign(@PathParam(CAMPAIGN_ID) String id) {
        // The id stays a raw String here, and converting it to the Long key is left to the CRUD's
        // key mapper.
        return campaignCrud.readOne(id);
    }

    @POST
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Operation(
            summary = "Creates an outbound campaign.",
            description = "Creates a new outbound campaign.")
    @Path("/")
    @Permissions({72, 64})
    public Response createOutboundCampaign(ROutboundCampaign entity) {
        // The request body goes to the CRUD unchanged, and mapping it to the domain for creation
        // happens inside that object.
        return campaignCrud.create(entity);
    }

    @PUT
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(
            summary = "Updates an outbound campaign.",
            description = "Updates the configuration of  outbound campaign.")
    @Permissions({72, 64})
    public Response updateOutboundCampaign(@PathParam(CAMPAIGN_ID) String id, ROutboundCampaign newEntity) {
        // The path id names the campaign to change and the body carries its new state, and merging
        // the two is left to the CRUD's update path.
        return campaignCrud.update(id, newEntity);
    }

    @DELETE
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(
            summary = "Deletes an outbound campaign.",
            description = "Deletes a outbound campaign, based on the specified ID.")
    @Permissions({72, 64})
    public Response deleteOutboundCampaign(@PathParam(CAMPAIGN_ID) String id) {
        // Removes a single campaign by path id, and unlike the other single-item endpoints it
        // declares no produced media type.
        return campaignCrud.delete(id);
    }

    @Permissions({72, 64})
    @Path("/")
    @DELETE
    @Produces(APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of outbound campaigns.",
            description = "Deletes a list of outbound campaigns identified by comma-separated ID list."
    )
    public Response multiDeleteOutboundCampaigns(
            @Parameter(required = true)
            @QueryParam(value = "ids") String ids) {
        // The ids query value is passed unsplit, so breaking up a list such as 3,7,12 is left to
        // deleteMany.
        return campaignCrud.deleteMany(ids);
    }

}
