/*
 * Exposes autodial campaigns as a JAX-RS resource under /campaigns/autodial_campaigns, limited to
 * the DomainAdmin role and marked @GZIP. It offers list, single read, create, update, single
 * delete and multi-delete. Each method forwards its input straight to the RestEntityCrud passed to
 * the constructor and returns that call's Response unchanged. Mapping, key parsing, locking and
 * error responses therefore all come from the CRUD configured in AutodialCampaignResourceProvider.
 * Every endpoint carries the same Permissions values.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaignEntityListing;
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

@Path(AutodialCampaigns.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class AutodialCampaigns {

    public static final String SERVICE_PATH = "/campaigns/autodial_campaigns";
    /**
     * Names the path segment bound to the String id parameter of the single-item GET, PUT and
     * DELETE routes.
     */
    public static final String CAMPAIGN_ID = "campaignId";

    /**
     * Supplied by AutodialCampaignResourceProvider; nothing here checks it for null, so a null
     * value would surface as a NullPointerException only once a request arrives.
     */
    private final RestEntityCrud<RAutodialCampaign> campaignCrud;

    public AutodialCampaigns(RestEntityCrud<RAutodialCampaign> campaignCrud) {
        this.campaignCrud = campaignCrud;
    }

    @GET
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/")
    @Operation(summary = "Returns a list of campaigns.",
            description = "Returns a list of all the existing autodial campaigns.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RAutodialCampaignEntityListing.class)))
            }
    )
    @Permissions({72, 64})
    public Response getAutodialCampaignList() {
        // The body type documented above is RAutodialCampaignEntityListing, which the provider
        // sets as the listing wrapper.
        return campaignCrud.readMany();
    }

    @GET
    @Path("/{" + CAMPAIGN_ID + "}")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns an autodial campaign.",
            description = "Returns details of autodial campaign, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RAutodialCampaign.class)))
            }
    )
    @Permissions({72, 64})
    public Response getAutodialCampaign(@PathParam(CAMPAIGN_ID) String id) {
        // The id arrives as the raw path string; turning it into the Long key is left to the
        // CRUD's key mapper.
        return campaignCrud.readOne(id);
    }

    @POST
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Creates an autodial campaign.",
            description = "Creates a new autodial campaign."
    )
    @Path("/")
    @Permissions({72, 64})
    public Response createAutodialCampaign(RAutodialCampaign entity) {
        // The posted body goes to the CRUD's create path, which the provider sets up with a
        // default-item factory and a create merger.
        return campaignCrud.create(entity);
    }

    @PUT
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(summary = "Updates an autodial campaign.",
            description = "Updates the configuration of an autodial campaign."
    )
    @Permissions({72, 64})
    public Response updateAutodialCampaign(@PathParam(CAMPAIGN_ID) String id, RAutodialCampaign newEntity) {
        // Both the path id and the body are forwarded; this method does not compare them, so any
        // agreement between the two is up to the CRUD.
        return campaignCrud.update(id, newEntity);
    }

    @DELETE
    @Path("/{" + CAMPAIGN_ID + "}")
    @Operation(summary = "Deletes an autodial campaign.",
            description = "Deletes an autodial campaign, based on the specified ID."
    )
    @Permissions({72, 64})
    public Response deleteAutodialCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return campaignCrud.delete(id);
    }

    @DELETE
    @Path("/")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of autodial campaigns.",
            description = "Deletes a list of autodial campaigns identified by comma-separated ID list."
    )
    @Permissions({72, 64})
    public Response multiDeleteAutodialCampaigns(@Parameter(required = true)
                                                 @QueryParam(value = "ids") String ids) {
        // ids is one comma-separated string such as "3,7,9", as the operation description states;
        // splitting it and parsing each id happen inside deleteMany.
        return campaignCrud.deleteMany(ids);
    }
}
