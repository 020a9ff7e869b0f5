/*
 * Serves the domain's password policy over REST at /domain-settings/password-policy, limited to
 * the DomainAdmin role and with gzip-compressed responses. A GET reads the current policy and a
 * PUT takes a JSON RPasswordPolicy. Both handlers pass straight through to one RestDataCrud given
 * at construction, and the Response it builds is returned unchanged.
 * PasswordPolicyResourceProvider builds that CRUD and creates the resource, so the resource holds
 * no state of its own beyond that reference.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.RPasswordPolicy;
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

/**
 * REST implementation of a password policies resource.
 */
@Path(PasswordPolicyResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class PasswordPolicyResource {
    final static String SERVICE_PATH = "/domain-settings/password-policy";

    /**
     * The only collaborator, shared by both handlers; it is set once in the constructor and never
     * reassigned, so reads and updates go through the same CRUD.
     */
    private final RestDataCrud<RPasswordPolicy> restDataCrud;

    /**
     * The read handler adds no logic of its own: status, body and errors all come from
     * restDataCrud.readData().
     */
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(summary = "Returns a Password Policy.", description = "Returns details of a Password Policy.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema =
                            @Schema(implementation = RPasswordPolicy.class))),
            })
    public Response getPasswordPolicy() {
        return restDataCrud.readData();
    }

    /**
     * The PUT request body is deserialized from JSON into RPasswordPolicy before this method runs.
     */
    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Updates a Password Policy.", description = "Updates the configuration of a Password Policy.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema =
                            @Schema(implementation = RPasswordPolicy.class))),
            })
    public Response updatePasswordPolicy(RPasswordPolicy newData) {
        // The incoming policy goes to patchData rather than to a separate write path, and whatever
        // Response patchData builds is returned to the client as is.
        return restDataCrud.patchData(newData);
    }

    public PasswordPolicyResource(RestDataCrud<RPasswordPolicy> restDataCrud ) {
        this.restDataCrud = restDataCrud;
    }
}
