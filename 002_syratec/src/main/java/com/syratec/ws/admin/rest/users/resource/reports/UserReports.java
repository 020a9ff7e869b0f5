/*
 * Exposes one user's canned reports as a JAX-RS sub-collection, limited to the DomainAdmin role
 * and GZIP-compressed. Each endpoint turns the user path parameter into a string REST key. It asks
 * the injected factory for a CRUD bound to that user and returns whatever Response that CRUD
 * operation builds. The only state is the factory, so every request gets a freshly built
 * user-scoped CRUD. getKind tags the resource with the canned-report object kind.
 */
package com.syratec.ws.admin.rest.users.resource.reports;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.users.model.RCannedReport;
import com.syratec.ws.admin.rest.users.model.RCannedReportEntityListing;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path("/users/{userId}/reports")
@RolesAllowed("DomainAdmin")
@GZIP
public class UserReports implements HasKind {

	public static final String SERVICE_PATH = "/users/{userId}/reports"; //NOSONAR

	/**
	 * Yields a CRUD bound to one parent user; UserReportsResourceProvider builds it from a VCC
	 * factory, key mapper and lock.
	 */
	private final RestEntityCrudFactory<RCannedReport> reportCrudResourceById;

	@Inject
	public UserReports(RestEntityCrudFactory<RCannedReport> reportCrudResourceById) {
		this.reportCrudResourceById = reportCrudResourceById;
	}

	@GET
	@Path("/")
	@Operation(
			summary = "Returns user's canned reports",
			description = "Returns canned reports of the specified user.",
			responses = {
					@ApiResponse(
							responseCode = "200",
							description = "Successful operation.",
							content = @Content(schema = @Schema(implementation = RCannedReportEntityListing.class)))
			})
	@Permissions({65, 64})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCannedReports(@PathParam("userId") @NotNull String id ) {

		// The user id is passed on as the raw path string; readMany builds the response for all
		// reports of that user, documented as an RCannedReportEntityListing.
		return getCannedReportCRUD(id).readMany();
	}

	@GET
	@Path("/{reportId}")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions({65, 64})
	@Operation(
			summary = "Returns the specified canned report of the specified user",
			description = "Returns the specified canned report of the specified user",
			responses = {
					@ApiResponse(
							responseCode = "200",
							description = "Successful operation.",
							content = @Content(schema = @Schema(implementation = RCannedReport.class)))
			})
	public Response getCannedReport(@PathParam("userId") Long userId,
									@PathParam("reportId") Long reportId) {
		// Both ids are bound as Long, so JAX-RS rejects non-numeric segments before this runs.
		// They are turned back into decimal strings, e.g. 42 becomes "42", because the CRUD API
		// takes REST keys.
		return getCannedReportCRUD(userId.toString()).readOne(reportId.toString());
	}

	@DELETE
	@Path("/{reportId}")
	@Permissions({65, 64})
	@Operation(
			summary = "Deletes the specified canned report of the specified user",
			description = "Deletes the specified canned report of the specified user."
	)
	public Response removeCannedReport(@PathParam("userId") Long userId,
			@PathParam("reportId") Long reportId) {

		// The string key is converted back to a Long by the long key mapper configured in the
		// provider before it reaches the per-user report CRUD.
		return getCannedReportCRUD(userId.toString()).delete(reportId.toString());
	}

	@DELETE
	@Path("/")
	@Permissions({65, 64})
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(
			summary = "Deletes a list of canned reports.",
			description = "Deletes a list of canned reports identified by comma-separated ID list."
	)
	public Response removeCannedReports(
			@PathParam("userId") Long userId,
			@Parameter(required = true)
			@QueryParam("ids") String ids
	) {

		// The comma-separated list, e.g. "3,7,9", is passed unparsed; splitting it and deleting
		// each id are left to deleteMany.
		return getCannedReportCRUD(userId.toString()).deleteMany(ids);
	}

	@POST
	@Path("/")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(
			summary = "Sets list of canned reports for the specified user",
			description = "Sets list of canned reports for the specified user."
	)
	@Permissions({65, 64})
	public Response createCannedReport(@PathParam("userId") Long userId, RCannedReport cannedReport) {

		// The body goes to the user-scoped create, which in this module ends in
		// UserReportEntityCrud assigning the one report id to the user.
		return getCannedReportCRUD(userId.toString()).create(cannedReport);
	}

	/**
	 * The parameter is the REST key of the parent user.
	 */
	private RestEntityCrud<RCannedReport> getCannedReportCRUD(String userId) {

		// Called on every request, so each call gets a CRUD scoped to exactly this user key.
		return reportCrudResourceById.createChildCrudForParentId(userId);
	}

	@Override
	public RObjectKind getKind() {
		// Uses the same kind that the provider uses as the entity type of the CRUD it builds.
		return RObjectKind.USER_CANNED_REPORT;
	}
}
