/*
 * Exposes the domain's key performance indicator settings over REST at one path: a GET reads them
 * and a PUT applies a partial update. Both handlers only delegate to the RestDataCrud given to the
 * constructor, so reading, merging, locking and building the response all happen there.
 * KpiSettingsResourceProvider builds that crud and creates the single instance of this resource.
 */
package com.syratec.ws.admin.rest.domainsettings.kpi.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.kpi.model.RKeyPerformanceIndicatorsSettings;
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
 * These class-level annotations apply to both handlers: only callers in the DomainAdmin role reach
 * them, and RESTEasy GZIP-compresses their responses.
 */
@Path("/domain-settings/key-performance-indicators")
@RolesAllowed({"DomainAdmin"})
@GZIP
@Tested
@SuppressWarnings("unused")
public class KpiSettingsResource {

   // Must match the @Path value above, so code that refers to this endpoint by the constant gets
   // the same path; change both together.
   public static final String SERVICE_PATH = "/domain-settings/key-performance-indicators";

   private final RestDataCrud<RKeyPerformanceIndicatorsSettings> crud;

   // The crud is fixed for the life of the instance, and both handlers share it.
   public KpiSettingsResource(RestDataCrud<RKeyPerformanceIndicatorsSettings> crud) {
      this.crud = crud;
   }

   /**
    * Get key performance indicators settings.
    *
    * @return response
    */
   @GET
   @Path("/")
   @Produces(MediaType.APPLICATION_JSON)
   @Permissions(64)
   @Operation(
         summary = "Returns key performance indicators settings for the organization.",
         description = "Returns key performance indicators settings for the organization.",
         responses = {
               @ApiResponse(responseCode = "200", description = "Successful operation.",
                     content = @Content(schema = @Schema(implementation = RKeyPerformanceIndicatorsSettings.class)))
         }
   )
   public Response getKpiSettings() {
      // The crud builds the whole Response, including its status and body, so this method adds
      // nothing of its own.
      return crud.readData();
   }

   /**
    * Update key performance indicators settings.
    *
    * @param newEntity updated settings
    * @return response
    */
   @PUT
   @Path("/")
   @Produces(MediaType.APPLICATION_JSON)
   @Consumes(MediaType.APPLICATION_JSON)
   @Permissions(64)
   @Operation(
         summary = "Updates individual key performance indicators settings for the organization.",
         description = "Updates individual key performance indicators settings for the organization.",
         responses = {
               @ApiResponse(responseCode = "200", description = "Successful operation.",
                     content = @Content(schema = @Schema(implementation = RKeyPerformanceIndicatorsSettings.class)))
         }
   )
   public Response updateKpiSettings(RKeyPerformanceIndicatorsSettings newEntity) {
      // PUT calls patchData rather than a full replace; the provider configures this crud with
      // KpiSettingsMapper::merge as its merger, so the incoming object is combined with the stored
      // settings.
      return crud.patchData(newEntity);
   }

}
