/*
 * Exposes domain schedules as a JAX-RS resource under /domain-settings/schedules, limited to the
 * DomainAdmin role, with GZIP on responses. Each endpoint (list, read, create, update, single
 * delete and bulk delete) forwards straight to the injected RestEntityCrud and returns that CRUD's
 * Response unchanged. IDs arrive as raw strings from the path or query string and are passed on
 * unparsed, so key conversion and error responses are left to the CRUD. Every endpoint declares
 * the same permission codes.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.schedule.model.RSchedule;
import com.syratec.ws.admin.rest.domainsettings.schedule.model.RScheduleEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(Schedules.SERVICE_PATH)
@GZIP
@Tested
public class Schedules {

    public static final String SERVICE_PATH = "/domain-settings/schedules";

    public static final String SCHEDULE_ID = "scheduleId";
    private final RestEntityCrud<RSchedule> crud;

    /**
     * ScheduleProvider constructs this resource directly, passing the CRUD it assembled.
     */
    @Inject
    public Schedules(RestEntityCrud<RSchedule> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces("application/json")
    @Permissions({84, 64})
    @Operation(summary = "Returns the list of domain schedules",
            description = "Returns the list of domain schedules.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RScheduleEntityListing.class))
                    )
            })
    public Response getSchedules() {
        // Returns the full list, documented in the API description as RScheduleEntityListing.
        return this.crud.readMany();
    }

    @GET
    @Path("/{" + SCHEDULE_ID + "}")
    @Produces("application/json")
    @Permissions({84, 64})
    @Operation(summary = "Returns the specified domain schedule",
            description = "Returns the specified domain schedule",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RSchedule.class))
                    )
            })
    public Response getSchedule(
            @PathParam(SCHEDULE_ID) String scheduleId) {
        // scheduleId is the raw path string; the CRUD converts it to a key and handles the case
        // where no schedule matches.
        return this.crud.readOne(scheduleId);
    }


    @DELETE
    @Path("/{" + SCHEDULE_ID + "}")
    @Operation(
            summary = "Delete the specified domain schedule",
            description = "Delete the specified domain schedule."
    )
    @Produces("application/json")
    @Permissions({84, 64})
    public Response deleteSchedule(@PathParam(SCHEDULE_ID) String scheduleId) {
        // Deletes one schedule, keyed by the same raw path ID that getSchedule uses.
        return this.crud.delete(scheduleId);
    }


    @DELETE
    @Path("/")
    @Permissions({84, 64})
    @Produces("application/json")
    @Operation(
            summary = "Deletes a list of domain schedules.",
            description = "Deletes a list of domain schedules identified by comma-separated ID list."
    )
    public Response multiDeleteSchedules(
            @Parameter(
                    required = true
            ) @QueryParam("ids") String ids) {
        // ids is a single comma-separated string and is passed through whole; for example, ids=3,7
        // names schedules 3 and 7, and splitting happens inside the CRUD.
        return this.crud.deleteMany(ids);
    }


    @POST
    @Path("/")
    @Operation(
            summary = "Creates the domain schedule",
            description = "Creates the domain schedule."
    )
    @Consumes("application/json")
    @Produces("application/json")
    @Permissions({84, 64})
    public Response createSchedule(
            RSchedule schedule) {
        // The JSON body is deserialized into RSchedule. The CRUD handling it was configured with a
        // default-item factory and a merger for building the domain value.
        return this.crud.create(schedule);
    }


    @PUT
    @Path("/{" + SCHEDULE_ID + "}")
    @Operation(
            summary = "Updates the domain schedule ",
            description = "Updates the domain schedule o."
    )
    @Consumes("application/json")
    @Produces("application/json")
    @Permissions({84, 64})
    public Response updateRSchedule(
            @PathParam(SCHEDULE_ID) String scheduleId,
            RSchedule schedule) {
        // The path ID selects the schedule to update; this method does not compare it with any ID
        // in the body.
        return this.crud.update(scheduleId, schedule);
    }

}
