/*
 * Exposes the organization's email settings as a JSON REST endpoint for the DomainAdmin role. GET
 * returns the current settings and PUT applies a partial update. Both methods delegate straight to
 * the RestDataCrud passed to the constructor, which produces the full Response. The resource holds
 * no other state.
 */
package com.syratec.ws.admin.rest.domainsettings.email.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.email.model.REmailSettings;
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

@Path(EmailSettingsResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class EmailSettingsResource {

    public static final String SERVICE_PATH = "/domain-settings/email";

    private final RestDataCrud<REmailSettings> crud;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({
            // Both endpoints list the same two permission ids; keep them in step when changing
            // either one.
            64,
            89
    })
    @Operation(
            summary = "Returns email settings for the organization.",
            description = "Returns email settings for the organization.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(
                                            implementation = REmailSettings.class
                                    )
                            )
                    )
            }
    )
    public Response getEmailSettings() {
        // Returns the Response exactly as the crud layer built it, including its status, instead
        // of wrapping a plain entity here.
        return crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({
            64,
            89
    })
    @Operation(
            summary = "Updates individual email settings for the organization.",
            description = "Updates individual email settings for the organization.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(
                                            implementation = REmailSettings.class
                                    )
                            )
                    )
            }
    )
    public Response updateEmailSettings(REmailSettings newEntity) {
        // Although mapped to PUT, this is a patch: patchData merges newEntity into the stored
        // settings, so the body needs to carry only the fields being changed, as the operation
        // summary states.
        return crud.patchData(newEntity);
    }

    /**
     * Called by EmailSettingsResourceProvider, which passes in a crud that is already fully
     * configured.
     */
    public EmailSettingsResource(RestDataCrud<REmailSettings> crud) {
        this.crud = crud;
    }
}
