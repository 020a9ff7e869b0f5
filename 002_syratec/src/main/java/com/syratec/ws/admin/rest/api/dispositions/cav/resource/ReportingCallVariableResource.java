/*
 * Exposes REST endpoints to list, read, create, patch and delete the reporting call variables of
 * one disposition, plus a bulk delete by id list. Every endpoint takes the disposition id from the
 * path and asks the injected factory for a CRUD scoped to that disposition. It then returns
 * whatever Response that CRUD produces. Apart from the factory, nothing is kept between requests,
 * so each call builds its own CRUD.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.cav.model.RReportingCav;
import com.syratec.ws.admin.rest.api.dispositions.cav.model.RReportingCavEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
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

import org.jboss.resteasy.annotations.GZIP;

/**
 * Rest interface for @{@link #SERVICE_PATH}
 */
@Path (ReportingCallVariableResource.SERVICE_PATH)
@RolesAllowed ("DomainAdmin")
@GZIP
@Tested
public class ReportingCallVariableResource {

    // The dispositionId template segment supplies every endpoint's first path parameter; all
    // handlers also fall under the DomainAdmin role from the class annotation.
    public static final String SERVICE_PATH = "/dispositions/{dispositionId}/reporting/call-variables";
    // This is the shared name of the item id path parameter; the @Path strings spell it out
    // literally, so renaming it means changing them too.
    public static final String CALL_VARIABLE_ID = "callVariableId";

    // Keyed by the parent disposition id; item ids are passed to the resulting CRUD afterwards.
    private final RestEntityCrudFactory<RReportingCav> crudResourceById;

    public ReportingCallVariableResource(RestEntityCrudFactory<RReportingCav> crudResourceById) {
        this.crudResourceById = crudResourceById;
    }

    @GET
    @Path ("/")
    @Produces (MediaType.APPLICATION_JSON)
    @Permissions ({64, 79})
    @Operation (summary = "Returns a list of reporting call variables.",
                description = "Returns a list of all the existing reporting call variables.",
                responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                        content = @Content(schema = @Schema(implementation = RReportingCavEntityListing.class))))
    public Response getReportingCavList(@PathParam("dispositionId") String dispositionId) {
        // Returns the whole listing for the disposition; there is no paging parameter here.
        return getCRUD(dispositionId).readMany();
    }

    @GET
    @Path ("/{callVariableId}")
    @Produces (MediaType.APPLICATION_JSON)
    @Permissions ({64, 79})
    @Operation (summary = "Returns a reporting call variable.",
                description = "Returns details of a reporting call variable, based on the specified ID.",
                responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                        content = @Content(schema = @Schema(implementation = RReportingCav.class))))
    public Response getReportingCav(@PathParam("dispositionId") String dispositionId,
                                    @PathParam(CALL_VARIABLE_ID) String id) {
        // The item id stays a string here; converting it to the stored key is left to the CRUD.
        return getCRUD(dispositionId).readOne(id);
    }

    @POST
    @Path ("/")
    @Produces (MediaType.APPLICATION_JSON)
    @Consumes (MediaType.APPLICATION_JSON)
    @Permissions ({64, 79})
    @Operation (summary = "Creates a reporting call variable.",
                description = "Creates a new reporting call variable.")
    public Response createReportingCav(@PathParam("dispositionId") String dispositionId,
                                       RReportingCav entity) {
        // The body is passed on unchecked; any validation happens inside the CRUD.
        return getCRUD(dispositionId).create(entity);
    }

    @PUT
    @Path ("/{callVariableId}")
    @Produces (MediaType.APPLICATION_JSON)
    @Consumes (MediaType.APPLICATION_JSON)
    @Permissions ({64, 79})
    @Operation (summary = "Updates a reporting call variable individual settings.",
                description = "Updates the configuration of a reporting call variable.")
    public Response updateReportingCav(@PathParam("dispositionId") String dispositionId,
                                       @PathParam(CALL_VARIABLE_ID) String id, RReportingCav newEntity) {
        // Although mapped to PUT, this calls patch, so the body is merged into the stored item
        // instead of replacing it.
        return getCRUD(dispositionId).patch(id, newEntity);
    }

    @DELETE
    @Path ("/{callVariableId}") // Single
    @Permissions ({64, 79})
    @Operation( summary = "Deletes a reporting call variable.",
                description = "Deletes a reporting call variable, based on the specified ID.")
    public Response deleteReportingCav(@PathParam("dispositionId") String dispositionId,
                                       @PathParam(CALL_VARIABLE_ID) String id) {
        // Removes a single item identified by its path id.
        return getCRUD(dispositionId).delete(id);
    }

    @DELETE
    @Path ("/")
    @Produces (MediaType.APPLICATION_JSON)
    @Permissions ({64, 79})
    @Operation (summary = "Deletes a list of reporting call variable.",
                description = "Deletes a list of reporting call variables identified by comma-separated ID list.")
    public Response multiDeleteReportingCav(@PathParam("dispositionId") String dispositionId,
                                            @Parameter (required = true)
                                                @QueryParam("ids") String ids) {
        // The ids query parameter is required and, per the operation description, is a
        // comma-separated list; splitting it is left to deleteMany.
        return getCRUD(dispositionId).deleteMany(ids);
    }

    private RestEntityCrud<RReportingCav> getCRUD(String dispositionId) {
        // Called on every request, so a new CRUD is created for the given disposition each time.
        return crudResourceById.createChildCrudForParentId(dispositionId);
    }
}
