/*
 * Exposes the domain's extension range settings over REST as one JSON resource: a GET reads the
 * current settings and a PUT applies changes, both by delegating to the injected RestDataCrud for
 * RExtensionRange, with gzip compression and access limited to the DomainAdmin role.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.model.RExtensionRange;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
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
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(ExtensionsRangeSettings.SERVICE_PATH)
@GZIP
@Tested
public class ExtensionsRangeSettings {

    public static final String SERVICE_PATH = "/domain-settings/extension-settings";

    /**
     * Does all the reading and writing, so the crud's configuration decides mapping, locking and
     * merge behaviour; the resource keeps no state of its own.
     */
    private final RestDataCrud<RExtensionRange> crud;

    @Inject
    public ExtensionsRangeSettings(RestDataCrud<RExtensionRange> crud) {
        this.crud = crud;
    }

    /**
     * Returns the Response that readData builds, so the status and body come from the crud and not
     * from this method.
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns extensions range settings for the domain.",
            description = "Returns extensions range settings for the domain.",
            responses = {@ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RExtensionRange.class)))})
    @Permissions({84, 64})
    public Response getExtensionRangeSettings() {
        return crud.readData();
    }

    /**
     * Although bound to PUT, the body is handed to patchData, which merges it into the stored
     * settings with the patch merger set up in ExtensionsRangeSettingsResourceProvider. That crud
     * is built with no update support.
     */
    @Path("/")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Updates extensions range settings for the organization.",
            description = "Updates extensions range settings for the organization.",
            responses = {@ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RExtensionRange.class)))})
    @Permissions({84, 64})
    public Response patchExtensionRangeSettings(RExtensionRange newEntity) {
        return crud.patchData(newEntity);
    }

}
