/*
 * Exposes the organization's certificate settings over JAX-RS at /domain-settings/certificate,
 * limited to the DomainAdmin role. GET returns crud.readData() and PUT hands the request body to
 * crud.patchData. Both methods delegate to the RestDataCrud passed to the constructor, so how the
 * data is read, merged and stored depends on how that crud was built. Responses may be
 * gzip-compressed through RESTEasy's GZIP annotation.
 */
package com.syratec.ws.admin.rest.domainsettings.certificate.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.certificate.model.RCertificateDomainSettings;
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
import javax.ws.rs.core.Response;

import lombok.RequiredArgsConstructor;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(CertificateSettingsResource.SERVICE_PATH)
@GZIP
@Tested
@RequiredArgsConstructor
public class CertificateSettingsResource {
    public static final String SERVICE_PATH = "/domain-settings/certificate";

    /**
     * Supplied through the Lombok-generated constructor; CertificateSettingsResourceProvider
     * builds it with CertificateSettingsMapper::mergeForPatch as merger and mapToRest as view
     * mapper.
     */
    private final RestDataCrud<RCertificateDomainSettings> crud;

    @GET
    @Path(value = "/")
    @Produces(value = "application/json")
    @Permissions(64)
    @Operation(summary = "Returns certificate settings for the organization.",
            description = "Returns certificate settings for the organization.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RCertificateDomainSettings.class))),
            })
    public Response getCertificateSettings() {
        return crud.readData();
    }

    @PUT
    @Path(value = "/")
    @Produces(value = "application/json")
    @Consumes(value = "application/json")
    @Permissions(64)
    @Operation(summary = "Updates individual certificate settings for the organization.",
            description = "Updates individual certificate settings for the organization.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RCertificateDomainSettings.class))),
            })
    public Response updateCertificateSettings(RCertificateDomainSettings newEntity) {
        return crud.patchData(newEntity);
    }
}
