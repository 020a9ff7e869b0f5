/*
 * Exposes REST endpoints under /call-variable-groups to list, read, create, update and delete call
 * variable groups, open only to callers in the DomainAdmin role. No resource method does any work
 * of its own: each passes its path id, query string or JSON body to one injected RestEntityCrud
 * for RCallVariableGroup and returns that object's Response unchanged. Status codes, lookups and
 * persistence are therefore all decided inside the crud object. The CavGroupsInjector qualifier on
 * the constructor selects which RestEntityCrud binding the container supplies.
 */
package com.syratec.ws.admin.rest.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.callvariablegroups.model.RCallVariableGroup;
import com.syratec.ws.admin.rest.callvariablegroups.model.RCallVariableGroupEntityListing;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavGroupsInjector;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class-level path repeats the same literal as SERVICE_PATH instead of referring to it, so the
 * two must be changed together; RolesAllowed here covers every method below.
 */
@Path("/call-variable-groups")
@RolesAllowed("DomainAdmin")
@OpenAPIDefinition(
        tags = @Tag(name = "/call-variable-groups", description = "<p>This API allows to create modify and read call variable groups.</p>")
)
@Tested
public class CallVariableGroups {
    private static final Logger log = LoggerFactory.getLogger(CallVariableGroups.class);
    /**
     * Public copy of the resource path, so other code can refer to it without reading the
     * annotation.
     */
    public static final String SERVICE_PATH = "/call-variable-groups";
    /**
     * Names the path template variable; the templates below spell "{groupId}" literally, so
     * renaming this constant alone would stop the id parameters from binding.
     */
    public static final String GROUP_ID = "groupId";
    /**
     * Single delegate that every endpoint shares; the class keeps no other state.
     */
    private final RestEntityCrud<RCallVariableGroup> restEntityCrud;

    @Inject
    public CallVariableGroups(@CavGroupsInjector RestEntityCrud<RCallVariableGroup> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a list of call variable groups.",
            description = "Returns a list of all the existing call variable groups.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RCallVariableGroupEntityListing.class)
                            ))
            })
    @Permissions({
            // Every endpoint in this class carries this same pair of permission codes.
            85,
            64
    })
    public Response getCallVariableGroups() {
        // The full Response, including status and body, comes from readMany; the OpenAPI
        // annotation documents its body as RCallVariableGroupEntityListing.
        return restEntityCrud.readMany();
    }

    @GET
    @Path("/{groupId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a call variable group.",
            description = "Returns details of a call variable group, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RCallVariableGroup.class)
                            ))
            })
    @Permissions({
            85,
            64
    })
    public Response getCallVariableGroupById(@PathParam(GROUP_ID) @NotNull String id) {
        // The id is the raw {groupId} path segment, passed through unparsed.
        return restEntityCrud.readOne(id);
    }

    @POST
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Permissions({85, 64})
    @Operation(summary = "Creates a call variable group.", description = "Creates a new call variable group.")
    public Response createCallVariableGroup(@Parameter(description = "Call variable group object that needs to be added to the domain", required = true)
                                         RCallVariableGroup variableGroup) {
        // The body is deserialized from JSON before this call; required = true in Parameter only
        // documents the field and enforces nothing here.
        return restEntityCrud.create(variableGroup);
    }

    @PUT
    @Path("/{groupId}/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Permissions({85, 64})
    @Operation(summary = "Updates a call variable group.",
            description = "Updates the configuration of a call variable group.")
        public Response updateCallVariableGroup(@PathParam(GROUP_ID) @NotNull String id,
                                    @Parameter(description = "Variable group object that needs to be updated", required = true)
                                    RCallVariableGroup variableGroup) {
        // Both the path id and the body go to update, so which id applies when the body holds a
        // different one is left to the crud object.
        return restEntityCrud.update(id, variableGroup);
    }

    @DELETE
    @Path("/{groupId}")
    @Operation(summary = "Deletes a call variable group.", description = "Deletes a call variable group, based on the specified ID.")
    @Permissions({85, 64})
    public Response deleteCallVariableGroup(@PathParam(GROUP_ID) @NotNull String id) {
        // Takes the same path as the single GET, but the DELETE verb routes the request here.
        return restEntityCrud.delete(id);
    }

    @Permissions({85, 64})
    @Path("/")
    @DELETE
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Deletes a list of call variable groups.",
            description = "Deletes a list of call variable groups identified by comma-separated ID list.")
    public Response multiDeleteCallVariableGroup(@Parameter(required = true)
                                                  @QueryParam("ids") String ids) {
        // The query value is handed over as one unsplit string, for example "a,b,c"; splitting it
        // and handling an absent or empty value happen in deleteMany.
        return restEntityCrud.deleteMany(ids);
    }
}
