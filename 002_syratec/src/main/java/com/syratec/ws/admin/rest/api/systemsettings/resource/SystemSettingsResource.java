/*
 * Exposes one read-only JAX-RS GET endpoint under /system-settings that returns the domain's
 * settings as gzip-compressed JSON. Access needs the DomainAdmin role plus the method's
 * permission. The body comes entirely from the injected data CRUD, which the provider builds with
 * the settings mapper.
 */
package com.syratec.ws.admin.rest.api.systemsettings.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.systemsettings.model.RSystemSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path("/system-settings")
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
@OpenAPIDefinition(
        tags = {@Tag(name = "/system-settings", description = "Provides system settings for this domain.")}
)
public class SystemSettingsResource {
    // Repeats the class-level path literal, so both must change together if the route moves.
    public static final String SERVICE_PATH = "/system-settings";
    private final RestDataCrud<RSystemSettings> restDataCrud;

    // The permission check applies on top of the class-level role. The OpenAPI block documents
    // only the 200 response and its schema.
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns the System settings.",
            description = "Returns the configuration of the System.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RSystemSettings.class)))}
    )
    public Response getSystemSettings() {
        // The CRUD helper builds the whole Response, including its status.
        return restDataCrud.readData();
    }

    // Built by SystemSettingsResourceProvider, which supplies the already-configured CRUD.
    public SystemSettingsResource(final RestDataCrud<RSystemSettings> restDataCrud) {
        this.restDataCrud = restDataCrud;
    }
}
