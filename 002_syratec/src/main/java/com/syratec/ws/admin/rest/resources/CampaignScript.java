/*
 * Reads and replaces the single agent script that belongs to one campaign, at
 * /campaigns/{campaignId}/agent-script. Instead of holding one crud object, the class keeps a
 * factory. On each request it builds a RestDataCrud bound to the campaign id taken from the path,
 * then calls readData or updateData on it. GZIP on the class and its methods compresses the
 * responses.
 */
package com.syratec.ws.admin.rest.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.script.model.RAgentScript;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CampaignScriptInjector;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path("/campaigns/{campaignId}/agent-script")
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class CampaignScript {
    /**
     * Keeps the {campaignId} template from the class path, so callers that build URLs must
     * substitute it.
     */
    public static final String SERVICE_PATH = "/campaigns/{campaignId}/agent-script";
    /**
     * Shared by all requests; it produces a fresh crud object per call, and none is cached.
     */
    private final RestDataCrudFactory<RAgentScript> scriptCrudFactory;

    @Inject
    public CampaignScript(@CampaignScriptInjector RestDataCrudFactory<RAgentScript> scriptCrudFactory) {
        this.scriptCrudFactory = scriptCrudFactory;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a campaign script.",
            description = "Returns details of a campaign script, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RAgentScript.class)
                            ))
            })
    @Permissions({
            72,
            64
    })
    @GZIP
    public Response getCampaignScript(@PathParam("campaignId") String campaignId) {
        // For campaign "c1" this yields a crud object scoped to "c1", so the read cannot reach
        // another campaign's script.
        RestDataCrud<RAgentScript> scriptCrud = getScriptCrud(campaignId);
        return scriptCrud.readData();
    }

    @PUT
    @Path("/")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @GZIP
    @Operation(summary = "Updates a campaign script.",
            description = "Updates a campaign script.")
    @Permissions({
            72,
            64
    })
    public Response updateCampaignScript(@PathParam("campaignId") String campaignId, RAgentScript script) throws Exception{
        RestDataCrud<RAgentScript> scriptCrud = getScriptCrud(campaignId);
        return scriptCrud.updateData(script);
    }

    /**
     * JAX-RS binds PathParam only on resource methods, so on this private helper the annotation
     * has no effect and the id comes from the caller.
     */
    private RestDataCrud<RAgentScript> getScriptCrud(@PathParam("campaignId") String campaignId) {
        return scriptCrudFactory.createChildCrudForParentId(campaignId);
    }
}
