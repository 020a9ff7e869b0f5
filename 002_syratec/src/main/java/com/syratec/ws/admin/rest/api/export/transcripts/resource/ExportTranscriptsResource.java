/*
 * Exposes the default transcripts export configuration as a JSON REST resource at
 * /export/transcripts, with one GET and one PUT, limited to the DomainAdmin role. Each endpoint
 * only forwards to the injected RestDataCrud, which builds the whole Response.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.transcripts.model.RExportTranscripts;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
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

@Path("/export/transcripts")
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
@SatPermissions(54)
public class ExportTranscriptsResource {

    public static final String SERVICE_PATH = "/export/transcripts";
    private final RestDataCrud<RExportTranscripts> restDataCrud;

    /**
     * ExportTranscriptsResourceProvider in this package builds the instance with its configured
     * crud.
     */
    ExportTranscriptsResource(RestDataCrud<RExportTranscripts> restDataCrud) {
        this.restDataCrud = restDataCrud;
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(summary = "Returns the default Transcripts Export settings.",
            description = "Returns the configuration of the default Transcripts Export.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(
                                    implementation = RExportTranscripts.class))))
    public Response getTranscriptsExport() {
        // The crud does the reading, the mapping to RExportTranscripts and the response building.
        return restDataCrud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Updates the default Transcripts Export settings.",
            description = "Updates the configuration of the default Transcripts Export.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(
                                    implementation = RExportTranscripts.class))))
    public Response updateTranscriptsExport(RExportTranscripts newData) {
        // Although the method is bound to PUT, the body goes through patchData, so it is applied
        // through the merger that the provider configures instead of being stored as given.
        return restDataCrud.patchData(newData);
    }

}
