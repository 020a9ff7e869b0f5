/*
 * Exposes start, stop and force-stop actions for any campaign at /campaigns/{campaignId}, followed
 * by a colon and the action name. Each PUT passes the campaignId path value to the matching
 * CampaignActionsRestService method and returns that method's Response as is. The only state is
 * the service reference. CampaignActionsResourceProvider creates the single instance with a rest
 * service built over CampaignActionsService.
 */
package com.syratec.ws.admin.rest.campaigns.actions.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.actions.services.CampaignActionsRestService;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.spi.validation.ValidateRequest;

/**
 * Requests here go through RESTEasy request validation, which the autodial and outbound resources
 * do not declare. Every endpoint still requires the DomainAdmin role.
 */
@Path("/")
@RolesAllowed("DomainAdmin")
@Tested
@ValidateRequest
public class CampaignActions {

    public static final String CAMPAIGN_ID = "campaignId";
    /**
     * This path has no campaign-type segment, so /campaigns/7:start binds campaignId to 7 and
     * reaches startCampaign.
     */
    public static final String SERVICE_PATH = "/campaigns/{" + CAMPAIGN_ID + "}";
    
    private final CampaignActionsRestService service;

    /**
     * Not injected directly; the provider constructs this resource.
     */
    public CampaignActions(CampaignActionsRestService service) {
        this.service = service;
    }

    /**
     * All three actions share the permission pair {68, 64}, and none of them takes a request body.
     */
    @PUT
    @Path(SERVICE_PATH + ":start")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Starts the specified campaigns.",
       description = "Starts the campaign if it is not running.",
       responses = {
           @ApiResponse(responseCode = "200",
                        description = "Successful operation.",
                        content = @Content(schema = @Schema(implementation = void.class)))
       })
    @Permissions({68, 64})
    public Response startCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return service.startCampaign(id);
    }

    @PUT
    @Path(SERVICE_PATH + ":stop")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Stops the campaign if it is running.",
            description = "Stops the campaign if it is running.",
            responses = {
                @ApiResponse(responseCode = "200",
                             description = "Successful operation.",
                             content = @Content(schema = @Schema(implementation = void.class)))
            })
    @Permissions({68, 64})
    public Response stopCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return service.stopCampaign(id);
    }

    /**
     * Force stop calls a separate service method from stop but needs the same permissions, so the
     * two differ only in what the service does.
     */
    @PUT
    @Path(SERVICE_PATH + ":force_stop")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Stops the campaign if it is running.",
            description = "Using Force Stop" + "immediately disconnects all calls and puts the campaign in" + "the Not Running state.",
            responses = {
                @ApiResponse(responseCode = "200",
                             description = "Successful operation.",
                             content = @Content(schema = @Schema(implementation = void.class)))
            })
    @Permissions({68, 64})
    public Response forceStopCampaign(@PathParam(CAMPAIGN_ID) String id) {
        return service.forceStopCampaign(id);
    }
}
