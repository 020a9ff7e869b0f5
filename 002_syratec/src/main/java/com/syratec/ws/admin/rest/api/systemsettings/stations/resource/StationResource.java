/*
 * Serves two read-only JSON GET endpoints under the stations path, one listing all stations and
 * one returning a single station by id, and both delegate to the RestEntityCrud given to the
 * constructor. Access is limited to the DomainAdmin role, responses are gzipped, and instances are
 * built by StationResourceProvider.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stations.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.systemsettings.stations.model.RStation;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path("/system-settings/stations")
@RolesAllowed({"DomainAdmin"})
@GZIP
@Tested
public class StationResource {
    // Repeats the class-level @Path value, so the two must be changed together.
    public static final String SERVICE_PATH = "/system-settings/stations";
    // Must match the {stationId} template in the getStation path, or the path parameter will not
    // bind.
    private static final String STATION_ID = "stationId";

    private final RestEntityCrud<RStation> restEntityCrud;

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(summary = "Returns a list of Stations within this domain.",
               description = "Returns a list of all the existing Stations within this domain.")
    public EntityListingOf<RStation> getStationList() {
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{stationId}")
    @GET
    @Operation(summary = "Returns a Station.",
               description = "Returns details of a Station, based on the specified ID.",
               responses = @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = RStation.class))))
    public Response getStation(@PathParam(STATION_ID) String id) {
        // Through the provider's wiring, this lookup ends in StationVccEntityCrud.read, which
        // throws through the context when no group holds this id.
        return restEntityCrud.readOne(id);
    }

    public StationResource(RestEntityCrud<RStation> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
