/*
 * Exposes campaign settings at /domain-settings/campaign. GET reads the organization's settings
 * and PUT applies a partial update, and both hand off entirely to the injected RestDataCrud, which
 * builds the Response. Access requires the DomainAdmin role at class level plus the listed
 * @Permissions on each method, and responses may be gzip-compressed. The resource holds no state
 * besides the CRUD supplied by CampaignSettingsResourceProvider.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.campaign.model.RCampaignSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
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
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import lombok.AllArgsConstructor;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(CampaignSettingsResource.SERVICE_PATH)
@GZIP
@AllArgsConstructor
@Tested
public class CampaignSettingsResource {
    public static final String SERVICE_PATH = "/domain-settings/campaign";

    /**
     * Arrives with merging, mapping and locking already wired in by the provider, so this class
     * adds no logic of its own.
     */
    private final RestDataCrud<RCampaignSettings> crud;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({64, 84})
    @Operation(
            summary = "Returns campaign settings for the organization.",
            description = "Returns campaign settings for the organization.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RCampaignSettings.class))
                    )
            }
    )
    public Response getCampaignSettings() {
        // Both endpoints share the root path, so the HTTP method alone chooses between reading and
        // updating.
        return crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({64, 84})
    @Operation(
            summary = "Updates individual campaign settings for the organization.",
            description = "Updates individual campaign settings for the organization.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RCampaignSettings.class))
                    )
            }
    )
    public Response updateCampaignSettings(RCampaignSettings newEntity) {
        // patchData was configured by the provider with CampaignSettingsMapper::mergeForPatch as
        // its merger. It combines the request body with the current settings instead of replacing
        // them outright.
        return crud.patchData(newEntity);
    }
}
