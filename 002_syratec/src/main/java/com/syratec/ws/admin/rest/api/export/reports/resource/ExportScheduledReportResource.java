/*
 * JAX-RS endpoint at /export/scheduled-reports that reads and updates the default scheduled-report
 * export settings for users in the DomainAdmin role. Both handlers hand all the work to the
 * injected generic CRUD, which builds the Response; the resource holds no other state. Responses
 * can be gzip-compressed through the RESTEasy annotation.
 */
package com.syratec.ws.admin.rest.api.export.reports.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.reports.model.RExportScheduledReport;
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

@Path(ExportScheduledReportResource.SERVICE_PATH)
@RolesAllowed({"DomainAdmin"})
@GZIP
@Tested
public class ExportScheduledReportResource {

  static final String SERVICE_PATH = "/export/scheduled-reports";

  private final RestDataCrud<RExportScheduledReport> restDataCrud;

  // Package-private constructor; the resource provider builds the instance and supplies the fully
  // configured CRUD.
  ExportScheduledReportResource(RestDataCrud<RExportScheduledReport> restDataCrud) {
    this.restDataCrud = restDataCrud;
  }

  @Permissions(64)
  @Produces({MediaType.APPLICATION_JSON})
  @Path("/")
  @GET
  @Operation(
      summary = "Returns the default Scheduled Reports Export settings.",
      description = "Returns the configuration of the default Scheduled Reports Export.",
      responses = {
        @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content =
                @Content(schema = @Schema(implementation = RExportScheduledReport.class)))
      })
  public Response getScheduledReportExport() {
    // Returns the current settings as JSON, using the CRUD's configured item view mapping.
    return restDataCrud.readData();
  }

  /* PATCH data */
  @PUT
  @Path("/")
  @Produces({MediaType.APPLICATION_JSON})
  @Consumes({MediaType.APPLICATION_JSON})
  @Permissions(64)
  @Operation(
      summary = "Updates the default Scheduled Reports Export settings.",
      description = "Updates the configuration of the default Scheduled Reports Export.",
      responses = {
        @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content =
                @Content(schema = @Schema(implementation = RExportScheduledReport.class)))
      })
  public Response updateScheduledReportExport(RExportScheduledReport newData) {
    // Although this is mapped to PUT, it calls patchData, and the provider set that CRUD up with
    // the mapper's merge for combining the request body with the stored domain value.
    return restDataCrud.patchData(newData);
  }
}
