/*
 * Serves the domain's country codes as a read-only JSON endpoint under
 * /domain-settings/country-codes. Each request goes straight to the injected RestDataCrud, which
 * builds the whole Response.
 */
package com.syratec.ws.admin.rest.domainsettings.other.countrycode.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.other.countrycode.model.RCountryCodeEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

/**
 * Only callers in the DomainAdmin role reach this resource, and RESTEasy may gzip-compress its
 * responses.
 */
@Path(CountryCodes.SERVICE_PATH)
@GZIP
@RolesAllowed({"DomainAdmin"})
@Tested
public class CountryCodes {

    public static final String SERVICE_PATH = "/domain-settings/country-codes";
    // Supplies all of the response building; this class adds no logic of its own, so status codes
    // and body shape come from the crud implementation.
    private final RestDataCrud<RCountryCodeEntityListing> crud;

    @Inject
    public CountryCodes(RestDataCrud<RCountryCodeEntityListing> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns available country codes for the domain.",
            description = "Returns available country codes for the domain.",
            responses = @ApiResponse(
                    description = "Successful operation.",
                    responseCode = "200",
                    content = @Content(schema = @Schema(implementation = RCountryCodeEntityListing.class))))
    @Permissions({84, 64})
    public Response getCountryCodes() {
        // The Response from readData is returned unchanged; this resource adds no filtering,
        // paging or mapping of its own.
        return crud.readData();
    }
}
