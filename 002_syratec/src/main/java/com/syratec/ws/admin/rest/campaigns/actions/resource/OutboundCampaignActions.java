/*
 * Exposes JAX-RS endpoints for one outbound campaign, mirroring the autodial resource call for
 * call: the same four resets and the same three reads, but under the outbound_campaigns path and
 * with outbound wording in the documentation. Each method forwards the campaignId path value, plus
 * a JSON body where one is consumed, to CampaignActionsRestService and returns its Response
 * unchanged. OutboundCampaignActionsProvider builds the only instance, over a rest service that
 * wraps OutboundCampaignActionsService.
 */
package com.syratec.ws.admin.rest.campaigns.actions.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.actions.model.RCampaignListStats;
import com.syratec.ws.admin.rest.campaigns.actions.model.RDropCallStats;
import com.syratec.ws.admin.rest.campaigns.actions.model.RQueueTimeRequest;
import com.syratec.ws.admin.rest.campaigns.actions.model.RResetCampaignDispositionRequest;
import com.syratec.ws.admin.rest.campaigns.actions.model.RScriptStatsEntityListing;
import com.syratec.ws.admin.rest.campaigns.actions.services.CampaignActionsRestService;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/")
@RolesAllowed("DomainAdmin")
@Tested
public class OutboundCampaignActions {

    public static final String CAMPAIGN_ID = "campaignId";
    /**
     * Expands to /campaigns/outbound_campaigns/{campaignId}. A PUT to
     * /campaigns/outbound_campaigns/15:reset binds campaignId to 15 and reaches
     * resetOutboundCampaign.
     */
    public static final String SERVICE_PATH = "/campaigns/outbound_campaigns/{" + CAMPAIGN_ID + "}";
    
    private final CampaignActionsRestService service;

    /**
     * Receives its service from OutboundCampaignActionsProvider rather than through injection.
     */
    public OutboundCampaignActions(CampaignActionsRestService service) {
        this.service = service;
    }

    /**
     * Takes no body and passes the raw id string through, so validation and not-found handling
     * belong to the service.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Reset specified outbound campaigns.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({71, 64})
    public Response resetOutboundCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return service.resetCampaign(id);
    }

    /**
     * Reads a JSON RResetCampaignDispositionRequest body and forwards it with the id. No checks
     * happen here.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset_dispositions")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Reset specified outbound campaign.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({69, 64})
    public Response resetOutboundCampaignDisposition(@PathParam(CAMPAIGN_ID) String id, RResetCampaignDispositionRequest request) {
        return service.resetCampaignDispositions(id, request);
    }

    /**
     * Shares the {70, 64} permission pair with the three read endpoints. The other reset actions
     * here use 71, 69 or 143 as their first code.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset_dialing_list_positions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Can reset the dialing list position for specified outbound campaign.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({70, 64})
    public Response resetOutboundDialingListsPosition(@PathParam(CAMPAIGN_ID) String id) {
        return service.resetDialingListsPosition(id);
    }


    /**
     * The :reset_abandoned_calls_rate path routes to resetCampaignDropCallStats. Clients must use
     * the path name, and permission 143 is required together with 64.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset_abandoned_calls_rate")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Reset the dialer\u2019s dropped call percentage for specified outbound campaign",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({143, 64})
    public Response resetOutboundCampaignDropCallStats(@PathParam(CAMPAIGN_ID) String id) {
        return service.resetCampaignDropCallStats(id);
    }

    /**
     * A GET on the /campaign_list_stats sub-path, not a colon action. The documented
     * RCampaignListStats schema is only documentation; the service decides the actual entity.
     */
    @GET
    @Path(SERVICE_PATH + "/campaign_list_stats")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns outbound campaign list stats.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = RCampaignListStats.class)))
               })
    @Permissions({70, 64})
    public Response getOutboundCampaignListStats(@PathParam(CAMPAIGN_ID) String id) {
        return service.getCampaignListStats(id);
    }

    /**
     * Needs a PUT with a JSON RQueueTimeRequest body even though it returns data, with
     * RScriptStatsEntityListing as the documented response.
     */
    @PUT
    @Path(SERVICE_PATH + ":campaign_queue_time_request")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns outbound campaign queue time.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = RScriptStatsEntityListing.class)))
               })
    @Permissions({70, 64})
    public Response checkOutboundCampaignQueueTime(@PathParam(CAMPAIGN_ID) String id, RQueueTimeRequest time) {
        return service.checkCampaignQueueTime(id, time);
    }

    /**
     * Reads drop-call stats at the /drop_call_stats sub-path and documents RDropCallStats. It
     * pairs with the drop-call-stats reset above.
     */
    @GET
    @Path(SERVICE_PATH + "/drop_call_stats")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns outbound campaign drop call stats.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = RDropCallStats.class)))
               })
    @Permissions({70, 64})
    public Response getOutboundCampaignDropCallStats(@PathParam(CAMPAIGN_ID) String id) {
        return service.getCampaignDropCallStats(id);
    }

}
