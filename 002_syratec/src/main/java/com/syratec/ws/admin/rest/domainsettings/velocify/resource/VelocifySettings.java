/*
 * Serves a JAX-RS endpoint under /domain-settings/velocify that lets the DomainAdmin role read and
 * update the domain's Velocify settings as GZIP-compressed JSON. Both handlers pass the work to
 * one injected RestDataCrud and return its Response unchanged. Mapping, validation and storage
 * therefore all happen behind that object, and this class adds only routing, roles, permissions
 * and API docs.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.velocify.model.RVelocifySettings;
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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed({"DomainAdmin"})
@Path("/domain-settings/velocify")
@GZIP
@Tested
public class VelocifySettings {
    // Holds the same string as the class-level @Path, so the two must be changed together.
    public static final String SERVICE_PATH = "/domain-settings/velocify";
    // The only state, shared by both handlers and fixed at construction, so every request goes
    // through the same crud instance.
    private final RestDataCrud<RVelocifySettings> crud;

    @Inject
    public VelocifySettings(RestDataCrud<RVelocifySettings> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces("application/json")
    @Operation(
            summary = "Returns velocify settings for the domain.",
            description = "Returns velocify settings for the domain.",
            responses = {@ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = {@Content(schema = @Schema(implementation = RVelocifySettings.class))}
            )}
    )
    @Permissions({84, 64})
    public Response getVelocifySettings() {
        // The crud builds the whole Response, status code included, for the current settings.
        return this.crud.readData();
    }

    @Path("/")
    @PUT
    @Produces("application/json")
    @Consumes("application/json")
    @Operation(
            summary = "Updates velocify settings for the organization.",
            description = "Updates velocify settings for the organization.",
            responses = {@ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = {@Content(schema = @Schema(implementation = RVelocifySettings.class))}
            )}
    )
    @Permissions({84, 64})
    public Response putVelocifySettings(RVelocifySettings newEntity) {
        // The body goes to patchData rather than to a full-replace call, and whatever Response
        // that produces, including any error status, is returned as is.
        return this.crud.patchData(newEntity);
    }
}
