/*
 * Exposes the domain's trusted-IP setting over JAX-RS at /domain-settings/trusted-ips, for the
 * DomainAdmin role, with GZIP encoding. GET and PUT each hand straight off to the injected
 * RestDataCrud, which does the reading, merging and storing. The provider creates the instance
 * rather than the container.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.trustedip.model.RTrustedIPRanges;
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

@RolesAllowed(value = {"DomainAdmin"})
@Path("/domain-settings/trusted-ips")
@GZIP
@Tested
public class TrustedIPRanges {
    // Must stay equal to the value in the class-level Path annotation.
    public static final String SERVICE_PATH = "/domain-settings/trusted-ips";

    // Already wired with the merger, mapper and lock by TrustedIpRangesProvider.
    private final RestDataCrud<RTrustedIPRanges> crud;

    @Inject
    public TrustedIPRanges(RestDataCrud<RTrustedIPRanges> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns the IP ranges that allow access to VCC applications",
            description = "Returns the IP ranges that allow access to VCC applications",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RTrustedIPRanges.class))))
    @Permissions({84, 64})
    public Response getTrustedIPRanges() {
        // The response body is built by the crud from TrustedIPRangeMapper.toRest.
        return crud.readData();
    }

    // PUT is routed to patchData, so it behaves like a patch. Fields left null in the body keep
    // their stored values, as mergeForPatch applies only non-null fields.
    @Path("/")
    @PUT
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Updates the IP ranges that allow access to VCC applications",
            description = "Updates the IP ranges that allow access to VCC applications.",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RTrustedIPRanges.class))))
    @Permissions({84, 64})
    public Response patchTrustedIPRanges(RTrustedIPRanges newEntity) {
        return crud.patchData(newEntity);
    }
}
