/*
 * JAX-RS resource for creating, reading, updating and deleting upload destinations under the
 * class-level path. It is available only to tenants with the enhanced recordings export feature,
 * and its responses are GZIP-encoded. Every endpoint checks the same permission and passes its
 * input to one shared RestEntityCrud. That crud object decides the status codes, the mapping and
 * the locking. The resource keeps no state of its own beyond that collaborator.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.resource;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RUploadDestination;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.jboss.resteasy.annotations.GZIP;

@Tested
@SatPermissions(features = { TenantFeature.ENHANCED_RECORDINGS_EXPORT })
@GZIP
@Path("/export/recordings/advanced/destinations")
@RequiredArgsConstructor
public class UploadDestinationResource {

	// Holds the same string as the class-level @Path, so changing one without the other makes them
	// disagree.
	public static final String SERVICE_PATH = "/export/recordings/advanced/destinations";
	// Names the path parameter used by both the @Path templates and @PathParam; being a
	// compile-time constant lets it be concatenated into annotation values, for example "/{" +
	// DESTINATION_ID + "}" becomes "/{destinationId}".
	public static final String DESTINATION_ID = "destinationId";

	// Lombok's @RequiredArgsConstructor takes this final field as its only argument, and @NonNull
	// makes that constructor throw NullPointerException when given null.
	@NonNull private final RestEntityCrud<RUploadDestination> restEntityCrud;

	@GET
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions(64)
	@Operation(summary = "Returns a list of upload destinations.",
			description = "Returns a list of all the existing upload destinations.")
	public EntityListingOf<RUploadDestination> getUploadDestinationList() {
		// Returns the listing object itself rather than a Response, so the framework serializes it
		// as JSON with a default success status; no paging or filter parameters are accepted.
		return restEntityCrud.getEntityListing();
	}

	@Permissions(64)
	@GET
	@Path("/{" + DESTINATION_ID + "}")
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Returns an upload destination.",
			description = "Returns details of an upload destination, based on the specified ID.",
			responses = @ApiResponse(responseCode = "200", content = @Content(schema = @Schema(implementation = RUploadDestination.class)), description = "Successful operation."))
	public Response getUploadDestination(@PathParam(DESTINATION_ID) final String id) {
		// readOne builds the whole Response, so the status for an unknown id is decided there, not
		// here.
		return restEntityCrud.readOne(id);
	}

	@Permissions(64)
	@POST
	@Path("/")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Creates an upload destination.", description = "Creates a new upload destination.")
	public Response createUploadDestination(final RUploadDestination entity) {
		return restEntityCrud.create(entity);
	}

	@Permissions(64)
	@PUT
	@Path("/{" + DESTINATION_ID + "}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Updates an upload destination.", description = "Updates the configuration of an upload destination.")
	public Response updateUploadDestination(
			@PathParam(DESTINATION_ID) final String id,
			final RUploadDestination newEntity) {
		// PUT is handled as a patch rather than a full replacement: the stored item is merged with
		// the supplied one by the merger the provider configures.
		return restEntityCrud.patch(id, newEntity);
	}

	@Permissions(64)
	@DELETE
	@Path("/{" + DESTINATION_ID + "}")
	@Operation(summary = "Deletes an upload destination.", description = "Deletes an upload destination, based on the specified ID.")
	public Response deleteUploadDestination(@PathParam(DESTINATION_ID) final String id) {
		// Unlike the other endpoints, this one declares no @Produces.
		return restEntityCrud.delete(id);
	}

	@DELETE
	@Path("/")
	@Permissions(64)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Deletes a list of upload destinations.",
			description = "Deletes a list of upload destinations identified by comma-separated ID list.")
	@Tested("multiDeleteEntityContextual")
	public Response multiDeleteUploadDestinations(
			@Parameter(required = true)
			@QueryParam("ids") final String ids
	) {
		// The raw comma-separated string is passed through unparsed; splitting it and handling
		// empty or repeated ids is left to deleteMany.
		return restEntityCrud.deleteMany(ids);
	}

	@POST
	@Path("/bulk")
	@Permissions(64)
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Performs multiple CRUD operations in a single API call.",
			description = "Accepts a bulk request of up to 20 actions.")
	@NotTested
	public BulkResponseOf<RUploadDestination> bulkUploadDestinations(
			final BulkRequestOf<RUploadDestination> bulkRequest
	) {
		// The 20 caps the number of actions accepted in one bulk request, matching the limit
		// stated in the operation description.
		return restEntityCrud.bulk(bulkRequest, 20);
	}
}
