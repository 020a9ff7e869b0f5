/*
 * Serves a GET endpoint under /export/recordings that reads the advanced recording settings, and
 * two POST endpoints that pause or resume uploads. The class holds no logic of its own. Reads go
 * to the injected crud object and pause/resume calls go to the actions object, so the behaviour
 * and response body depend entirely on what the constructor receives. A class-level tenant feature
 * annotation and a per-method permission annotation gate access.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.resource;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.model.RAdvancedRecordingSettings;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.model.REmptyResponse;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/export/recordings")
@SatPermissions(features = {TenantFeature.ENHANCED_RECORDINGS_EXPORT})
@Tested
public class AdvancedRecordingSettingsResource {

	// Equals the class path plus the /advanced segment used by the GET method. The annotations do
	// not reference it, so the two must be kept in step by hand.
	public static final String SERVICE_PATH = "/export/recordings/advanced";

	private final RestDataCrud<RAdvancedRecordingSettings> crud;
	private final AdvancedRecordingActions actions;

	@GET
	@Path("/advanced/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions(64)
	@Operation(
			summary = "Returns advanced recording settings for the organization.",
			description = "Returns advanced recording settings for the organization.",
			responses = {
					@ApiResponse(responseCode = "200", description = "Successful operation.",
							content = @Content(schema = @Schema(implementation = RAdvancedRecordingSettings.class))),
			}
	)
	public Response getAdvancedRecordingSettings() {
		// The crud builds the whole response, status included, and this method passes it through
		// unchanged.
		return crud.readData();
	}

	// The colon is part of the literal path segment, so the URL is
	// /export/recordings/advanced:pause rather than a path template.
	@POST
	@Path("/advanced:pause")
	@Permissions(64)
	@Operation(
			summary = "Pauses all advanced file transfer uploads.",
			description = "Pauses all advanced file transfer uploads.",
			responses = {
					@ApiResponse(responseCode = "200", description = "Successful operation.",
							content = @Content(schema = @Schema(implementation = REmptyResponse.class))),
			}
	)
	public Response pauseAllUploads() {
		return actions.pauseAllUploads();
	}

	@POST
	@Path("/advanced:resume")
	@Permissions(64)
	@Operation(
			summary = "Resumes all advanced file transfer uploads.",
			description = "Resumes all advanced file transfer uploads.",
			responses = {
					@ApiResponse(responseCode = "200", description = "Successful operation.",
							content = @Content(schema = @Schema(implementation = REmptyResponse.class))),
			}
	)
	public Response resumeAllUploads() {
		return actions.resumeAllUploads();
	}

	// Both collaborators are stored as given; the provider is where they are assembled.
	public AdvancedRecordingSettingsResource(RestDataCrud<RAdvancedRecordingSettings> crud,
											 AdvancedRecordingActions actions) {
		this.crud = crud;
		this.actions = actions;
	}
}
