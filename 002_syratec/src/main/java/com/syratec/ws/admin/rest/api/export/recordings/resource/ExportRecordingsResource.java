/*
 * Exposes the default call recording export settings at /export/recordings as JSON GET and PUT
 * endpoints. Both are limited to the DomainAdmin role and permission 64, and their responses are
 * gzip-encoded. Each endpoint forwards straight to the injected RestDataCrud, which builds the
 * complete Response: reading returns the current settings, and updating applies the posted data.
 */
package com.syratec.ws.admin.rest.api.export.recordings.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecording;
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
 * Resource for the default call recording export settings
 *
 * <p>Covered rest service url paths: /export/recordings
 */
@Path(ExportRecordingsResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class ExportRecordingsResource {

	public static final String SERVICE_PATH = "/export/recordings";

	/**
	 * Holds all read and write logic; the resource adds only routing, security and API metadata.
	 */
	private final RestDataCrud<RExportCallRecording> restDataCrud;

	@Permissions(64)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/")
	@GET
	@Operation(
	summary = "Returns the default Call Recording Export settings.",
	description = "Returns the configuration of the default Call Recording Export. Note, campaign and disposition recording export settings will override these default settings.",
	responses = {@ApiResponse(responseCode = "200", description = "Successful operation.", 
	content = @Content(schema = @Schema(implementation = RExportCallRecording.class)))})
	public Response getCallRecordingsExport() {
		// Status and body come entirely from the CRUD layer.
		return restDataCrud.readData();
	}

	@PUT
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Permissions(64)
	@Operation(
	summary = "Updates the default Call Recording Export settings.",
	description = "Updates the configuration of the default Call Recording Export. Note, campaign and disposition recording export settings will override these default settings.",
	responses = {@ApiResponse(responseCode = "200", description = "Successful operation.", 
	content = @Content(schema = @Schema(implementation = RExportCallRecording.class)))})
	public Response updateCallRecordingsExport(RExportCallRecording newData) {
		// Uses patchData rather than a full replace, so the merger configured in the provider
		// combines newData with the stored settings.
		return restDataCrud.patchData(newData);
	}

	/**
	 * Built directly by ExportCallRecordingResourceProvider with its RestToVccDataCrud rather than
	 * injected.
	 */
	public ExportRecordingsResource(RestDataCrud<RExportCallRecording> restDataCrud) {
		this.restDataCrud = restDataCrud;
	}

}
