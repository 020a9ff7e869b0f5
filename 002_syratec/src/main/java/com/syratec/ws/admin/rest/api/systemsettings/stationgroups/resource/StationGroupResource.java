/*
 * Serves station groups under /system-settings/station-groups as two read-only GET endpoints: a
 * listing of all groups and a single group by id. Both require the DomainAdmin role and the
 * method-level permission, and both return gzip-compressed JSON. Both delegate entirely to the
 * injected entity CRUD, which the provider builds from the station group domain CRUD and mapper.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stationgroups.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.systemsettings.stationgroups.model.RStationGroup;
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

@Path(StationGroupResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class StationGroupResource {
    public static final String SERVICE_PATH = "/system-settings/station-groups";
    private static final String STATION_GROUP_ID = "stationGroupId";

    private final RestEntityCrud<RStationGroup> restEntityCrud;

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of Station Groups within this domain.",
            description = "Returns a list of all the existing Station Groups within this domain."
    )
    public EntityListingOf<RStationGroup> getStationGroupList() {
        // Returns the listing object and leaves its serialization to JAX-RS, whereas the single
        // read returns a ready-made Response.
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + STATION_GROUP_ID + "}")
    @GET
    @Operation(
            summary = "Returns a Station Group.",
            description = "Returns details of a Station Group, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RStationGroup.class))),
            }
    )
    public Response getStationGroup(@PathParam(STATION_GROUP_ID) final String id) {
        // The raw path segment is passed on as a string, and turning it into the domain's Long key
        // is left to the CRUD's key mapper.
        return restEntityCrud.readOne(id);
    }

    /**
     * Built by StationGroupResourceProvider, which supplies the configured entity CRUD.
     */
    public StationGroupResource(final RestEntityCrud<RStationGroup> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
