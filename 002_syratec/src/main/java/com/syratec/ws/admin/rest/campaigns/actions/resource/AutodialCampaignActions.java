/*
 * Exposes JAX-RS endpoints that act on one autodial campaign. They reset the campaign, its
 * dispositions, its dialing list positions and its dropped-call counts, and they read list stats,
 * queue time and drop-call stats. Each endpoint takes the campaignId path value, plus any JSON
 * body, and passes it straight to the shared CampaignActionsRestService, then returns that
 * service's Response unchanged. The only state is that service reference, which
 * AutodialCampaignActionsProvider supplies when it builds the single instance. Actions use PUT
 * with a colon suffix on the campaign path, and the two stats reads use GET on a sub-path.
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
public class AutodialCampaignActions {

    public static final String CAMPAIGN_ID = "campaignId";
    /**
     * Expands to /campaigns/autodial_campaigns/{campaignId}. For a request to
     * /campaigns/autodial_campaigns/42:reset, campaignId binds to 42 and the literal :reset
     * selects resetCampaign.
     */
    public static final String SERVICE_PATH = "/campaigns/autodial_campaigns/{" + CAMPAIGN_ID + "}";
    
    private final CampaignActionsRestService service;

    /**
     * The constructor is not marked for injection; AutodialCampaignActionsProvider creates the
     * instance and passes in the rest service it builds.
     */
    public AutodialCampaignActions(CampaignActionsRestService service) {
        this.service = service;
    }

    /**
     * Takes no body. The id arrives as a raw string, so any parsing or not-found handling is left
     * to the service.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Reset specified dialing campaigns.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({71, 64})
    public Response resetCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return service.resetCampaign(id);
    }

    /**
     * The only reset action that consumes JSON. The body is bound to
     * RResetCampaignDispositionRequest and passed on together with the id, with no checks at this
     * level.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset_dispositions")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Reset specified dialing campaign.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({69, 64})
    public Response resetCampaignDisposition(@PathParam(CAMPAIGN_ID) String id, RResetCampaignDispositionRequest request) {
        return service.resetCampaignDispositions(id, request);
    }

    /**
     * Uses the permission pair {70, 64}, the same pair as the three read endpoints below. The
     * other reset actions each use a different first code.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset_dialing_list_positions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Can reset the dialing list position for specified dialing campaign.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({70, 64})
    public Response resetDialingListsPosition(@PathParam(CAMPAIGN_ID) String id) {
        return service.resetDialingListsPosition(id);
    }

    /**
     * The :reset_abandoned_calls_rate suffix routes to resetCampaignDropCallStats, so clients must
     * use the path name, not the method name. This action uses its own permission code, 143,
     * together with 64.
     */
    @PUT
    @Path(SERVICE_PATH + ":reset_abandoned_calls_rate")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Reset the dialer\u2019s dropped call percentage for specified dialing campaign",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = void.class)))
               })
    @Permissions({143, 64})
    public Response resetCampaignDropCallStats(@PathParam(CAMPAIGN_ID) String id) {
        return service.resetCampaignDropCallStats(id);
    }

    /**
     * A GET on the /campaign_list_stats sub-path rather than a colon action. RCampaignListStats is
     * only the documented schema; the actual entity is whatever Response the service builds.
     */
    @GET
    @Path(SERVICE_PATH + "/campaign_list_stats")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns dialing campaign list stats.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = RCampaignListStats.class)))
               })
    @Permissions({70, 64})
    public Response getCampaignListStats(@PathParam(CAMPAIGN_ID) String id) {
        return service.getCampaignListStats(id);
    }

    /**
     * Uses PUT with a JSON RQueueTimeRequest body, so clients must send that body rather than
     * query parameters. The documented response schema is RScriptStatsEntityListing.
     */
    @PUT
    @Path(SERVICE_PATH + ":campaign_queue_time_request")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns dialing campaign queue time.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = RScriptStatsEntityListing.class)))
               })
    @Permissions({70, 64})
    public Response checkCampaignQueueTime(@PathParam(CAMPAIGN_ID) String id, RQueueTimeRequest time) {
        return service.checkCampaignQueueTime(id, time);
    }

    /**
     * Served at the /drop_call_stats sub-path with RDropCallStats as the documented schema. It
     * calls the read method that matches the drop-call-stats reset above.
     */
    @GET
    @Path(SERVICE_PATH + "/drop_call_stats")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns dialing campaign drop call stats.",
               responses = {
                   @ApiResponse(responseCode = "200",
                                description = "Successful operation.",
                                content = @Content(schema = @Schema(implementation = RDropCallStats.class)))
               })
    @Permissions({70, 64})
    public Response getCampaignDropCallStats(@PathParam(CAMPAIGN_ID) String id) {
        return service.getCampaignDropCallStats(id);
    }

}
