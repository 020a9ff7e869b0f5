/*
 * Exposes the Five9 access settings as a singleton REST resource with no id. GET returns the
 * current settings, and PUT applies a partial update. Both are restricted to the DomainAdmin role
 * and permission 64, and both delegate straight to a RestDataCrud. That CRUD holds all of the
 * reading, merging, locking and mapping logic and is assembled by Five9AccessResourceProvider.
 * This class only maps HTTP and documents the operations.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.RFive9Access;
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
 * REST Resource for Five9 Access information. It is a singleton resource.
 */
@Path ("/domain-settings/five9-access")
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class Five9AccessResource {
	// Repeats the class-level @Path value, so change both together.
	static final String SERVICE_PATH = "/domain-settings/five9-access";

	// The complete read/update pipeline for this resource.
	private final RestDataCrud<RFive9Access> restDataCrud;

	@Permissions(64)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/")
	@GET
	@Operation(
		summary = "Returns a  Five9 Access.",
		description = "Returns details of a  Five9 Access.",
		responses = @ApiResponse(
			responseCode = "200",
			description = "Successful operation.",
			content = @Content(schema = @Schema(implementation = RFive9Access.class))
		)
	)
	public Response getFive9Access() {
		// Produces the full HTTP response, including status and body.
		return this.restDataCrud.readData();
	}

	@PUT
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Permissions(64)
	@Operation(
		summary = "Updates a  Five9 Access.",
		description = "Updates the configuration of a  Five9 Access.",
		responses = @ApiResponse(
			responseCode = "200",
			description = "Successful operation.",
			content = @Content(schema = @Schema(implementation = RFive9Access.class))
		)
	)
	public Response updateFive9Access(RFive9Access newData) {
		// PUT is routed to patchData, so fields are merged into the current settings through the
		// provider's merger rather than replacing them wholesale.
		return this.restDataCrud.patchData(newData);
	}

	// Has no @Inject, so the provider constructs it directly.
	public Five9AccessResource(
		RestDataCrud<RFive9Access> restDataCrud
	) {
		this.restDataCrud = restDataCrud;
	}
}
