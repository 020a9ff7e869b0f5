/*
 * Exposes the organization's outbound settings over JAX-RS at /domain-settings/outbound. GET reads
 * them and PUT applies a partial update, and both hand the whole request to the RestDataCrud given
 * to the constructor. The class is limited to the DomainAdmin role, and RESTEasy's @GZIP
 * compresses its responses.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.outbound.model.ROutboundSettings;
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

@RolesAllowed({"DomainAdmin"})
@Path(OutboundSettingsResource.SERVICE_PATH)
@GZIP
@Tested
public class OutboundSettingsResource {

// The class-level @Path reads this constant, so the service path is written only once.
public static final String SERVICE_PATH = "/domain-settings/outbound";

    // Every endpoint goes through this collaborator; the resource only maps each HTTP verb to one
    // of its calls.
    private final RestDataCrud<ROutboundSettings> crud;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(
        summary = "Returns outbound settings for the organization.",
        description = "Returns outbound settings for the organization.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = ROutboundSettings.class))
            )
        }
    )
    public Response getOutboundSettings() {
        // The crud builds the whole Response, so status and body come from it and not from this
        // method.
        return crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(
        summary = "Updates individual outbound settings for the organization.",
        description = "Updates individual outbound settings for the organization.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = ROutboundSettings.class))
            )
        }
    )
    public Response updateOutboundSettings(ROutboundSettings newEntity) {
        // Although this is mapped to PUT, the body goes to patchData, so it is merged onto the
        // stored settings by the crud's configured merger rather than replacing them wholesale.
        return crud.patchData(newEntity);
    }

    // There is no @Inject here; OutboundSettingsResourceProvider creates the instance with a
    // ready-built crud.
    public OutboundSettingsResource(RestDataCrud<ROutboundSettings> crud) {
        this.crud = crud;
    }
}
