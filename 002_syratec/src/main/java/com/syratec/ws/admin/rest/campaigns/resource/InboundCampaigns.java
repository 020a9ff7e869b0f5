/*
 * Exposes inbound campaigns as a JAX-RS resource under /campaigns/inbound_campaigns for the
 * DomainAdmin role, marked @GZIP. It offers list, single read, create, update, single delete and
 * multi-delete. Every method passes its path, query or body input to the RestEntityCrud given to
 * the constructor and returns that Response unchanged. Mapping, key parsing, locking and status
 * codes therefore come from the CRUD built in InboundCampaignResourceProvider. All endpoints share
 * the same Permissions values.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaignEntityListing;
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

@Path(InboundCampaigns.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class InboundCampaigns {

    public static final String SERVICE_PATH = "/campaigns/inbound_campaigns";
    /**
     * Names the path segment bound to the String id parameter of the single-item routes; the other
     * campaign resources use the same name.
     */
    public static final String CAMPAIGN_ID = "campaignId";

    /**
     * Built by InboundCampaignResourceProvider; a null value would surface as a
     * NullPointerException only when a request reaches one of the methods.
     */
    private final RestEntityCrud<RInboundCampaign> campaignCrud;

    public InboundCampaigns(RestEntityCrud<RInboundCampaign> campaignCrud) {
        this.campaignCrud = campaignCrud;
    }

    @GET
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/")
    @Operation(summary = "Returns a list of campaigns.",
            description = "Returns a list of all the existing inbound campaigns.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RInboundCampaignEntityListing.class)))
            }
    )
    @Permissions({72, 64})
    public Response getInboundCampaignList() {
        // The response body is the listing produced by RInboundCampaignEntityListing.of, which the
        // provider sets as the wrapper.
        return campaignCrud.readMany();
    }

    @GET
    @Path("/{" + CAMPAIGN_ID + "}")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns a inbound campaign.",
            description = "Returns details of a inbound campaign, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RInboundCampaign.class)))
            }
    )
    @Permissions({72, 64})
    public Response getInboundCampaign(@PathParam(CAMPAIGN_ID) String id) {
        // The raw path string goes to the CRUD, whose Long key mapper handles the conversion.
        return campaignCrud.readOne(id);
    }

    @POST
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Creates a inbound campaign.",
            description = "Creates a new inbound campaign."
    )
    @Path("/")
    @Permissions({72, 64})
    public Response createInboundCampaign(RInboundCampaign entity) {
        // The posted body is handed to the CRUD's create path, which the provider sets up with a
        // default-item factory and a create merger.
        return campaignCrud.create(entity);
    }

    @PUT
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(summary = "Updates a inbound campaign.",
            description = "Updates the configuration of a inbound campaign."
    )
    @Permissions({72, 64})
    public Response updateInboundCampaign(@PathParam(CAMPAIGN_ID) String id, RInboundCampaign newEntity) {
        // Both the path id and the body go to the CRUD; this method does not check that they
        // agree.
        return campaignCrud.update(id, newEntity);
    }

    @DELETE
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(summary = "Deletes a inbound campaign.",
            description = "Deletes a inbound campaign, based on the specified ID."
    )
    @Permissions({72, 64})
    public Response deleteInboundCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return campaignCrud.delete(id);
    }

    @DELETE
    @Path("/")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of inbound campaigns.",
            description = "Deletes a list of inbound campaigns identified by comma-separated ID list."
    )
    @Permissions({72, 64})
    public Response multiDeleteInboundCampaigns(@Parameter(required = true)
                                                @QueryParam(value = "ids") String ids) {
        // ids is a single comma-separated string, for example "21,22", as the operation
        // description states; splitting it is left to deleteMany.
        return campaignCrud.deleteMany(ids);
    }
}
