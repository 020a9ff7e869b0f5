/*
 * A JAX-RS resource for reading and updating one domain's cold transfer settings. Only the
 * DomainAdmin role may call it, and its responses are gzip-enabled. GET and PUT share a single
 * path. Both handlers pass straight through to the injected RestDataCrud, so reading, merging with
 * stored values and building the HTTP Response all happen there. The instance is created by
 * ColdTransferSettingsResourceProvider with a fully built crud chain, so the constructor must
 * receive a crud that is not null.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.model.RColdTransferSettings;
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

/**
 * The path is a public constant, so other code can refer to the same string the annotation uses.
 */
@Path(ColdTransferSettings.SERVICE_PATH)
@Tested
@RolesAllowed(value = {"DomainAdmin"})
@GZIP
public class ColdTransferSettings {
    public static final String SERVICE_PATH = "/domain-settings/cold-transfer-settings";

    // This is the only state the resource holds. It is set once in the constructor and used by
    // both handlers.
    private final RestDataCrud<RColdTransferSettings> crud;

    @Inject
    public ColdTransferSettings(RestDataCrud<RColdTransferSettings> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces("application/json")
    @Operation(
            summary = "Returns cold transfer settings for the domain.",
            description = "Returns cold transfer settings for the domain.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = {
                                    @Content(
                                            schema = @Schema(implementation = RColdTransferSettings.class)
                                    )
                            }
                    )
            }
    )
    @Permissions({84, 64})
	public Response getColdTransferSettings() {
		// The crud builds the whole Response, including the status and the mapped
		// RColdTransferSettings body.
		return crud.readData();
	}

	// This handler is mapped to HTTP PUT, but its body goes to patchData. Field handling is
	// therefore decided by the crud's merger, not by this method.
	@PUT
    @Path("/")
    @Produces("application/json")
    @Consumes("application/json")
    @Operation(
            summary = "Updates cold transfer settings for the organization.",
            description = "Updates cold transfer settings for the organization.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = {
                                    @Content(
                                            schema = @Schema(implementation = RColdTransferSettings.class)
                                    )
                            }
                    )
            }
    )
    @Permissions({84, 64})
	public Response patchColdTransferSettings(RColdTransferSettings newEntity) {
		// The deserialized request body is passed on unchanged. This method does no validation of
		// its own.
		return crud.patchData(newEntity);
	}
}
