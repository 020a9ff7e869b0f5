/*
 * Exposes the organization's ANI settings at /domain-settings/ani to callers in the DomainAdmin
 * role, with responses compressed through RESTEasy's GZIP support. GET returns the single settings
 * object and PUT updates it, and both hand all the work, including building the HTTP Response, to
 * the RestDataCrud passed in at construction. There is no collection or id in the path because
 * there is one settings object per organization.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.ani.model.RAniSettings;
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

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(AniSettingsResource.SERVICE_PATH)
@GZIP
@Tested
public class AniSettingsResource {

    public static final String SERVICE_PATH = "/domain-settings/ani";

    private final RestDataCrud<RAniSettings> crud;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({64, 84})
    @Operation(
            summary = "Returns ANI settings for the organization.",
            description = "Returns ANI settings for the organization.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RAniSettings.class))
            )
    )
    public Response getAniSettings() {
        return crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({64, 84})
    @Operation(
            summary = "Updates individual ANI settings for the organization.",
            description = "Updates individual ANI settings for the organization.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RAniSettings.class))
            )
    )
    public Response updateAniSettings(RAniSettings newEntity) {
        // Despite the PUT verb, this calls patchData, so the body is merged into the stored
        // settings by the configured merger rather than replacing them.
        return crud.patchData(newEntity);
    }

    public AniSettingsResource(RestDataCrud<RAniSettings> crud) {
        this.crud = crud;
    }

}
