/*
 * Serves call variables under /call-variables with the same create, read, update and delete shape
 * as the group resource, restricted to DomainAdmin. Each method forwards to one injected
 * RestEntityCrud for RCallVariable, selected by the CavInjector qualifier. The list endpoint
 * returns an EntityListingOf object rather than a Response, so JAX-RS serializes it with a default
 * success status. ValidateRequest turns on RESTEasy's request validation, so constraints such as
 * NotNull on the path parameters are checked before the methods run.
 */
package com.syratec.ws.admin.rest.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.callvariables.model.RCallVariable;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavInjector;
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

import org.jboss.resteasy.spi.validation.ValidateRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ValidateRequest applies to every method in the class, so constraint annotations on parameters
 * are enforced before the delegate is called.
 */
@RolesAllowed("DomainAdmin")
@ValidateRequest
@OpenAPIDefinition(
        tags = @Tag(name = "/call-variables", description = "<p>This API allows to create modify and read call variables.</p>")
)
@Path("/call-variables")
@Tested
public class CallVariables {
    private static final Logger log = LoggerFactory.getLogger(CallVariables.class);
    public static final String SERVICE_PATH = "/call-variables";
    /**
     * Must match the "{callVariableId}" literals in the path templates below, or the id parameters
     * will not bind.
     */
    public static final String CALL_VARIABLE_ID = "callVariableId";
    /**
     * Shared by every endpoint; the class adds no logic around it.
     */
    private final RestEntityCrud<RCallVariable> restEntityCrud;

    @Inject
    public CallVariables(@CavInjector RestEntityCrud<RCallVariable> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a list of call variables.",
            description = "Returns a list of all the existing call variables.")
    @Permissions({
            // Every endpoint in this class uses this same pair of permission codes.
            85,
            64
    })
    public EntityListingOf<RCallVariable> getCallVariables() {
        // This is the only method here that returns the listing object itself, so any error status
        // has to come from an exception rather than from a built Response.
        return restEntityCrud.getEntityListing();
    }

    @GET
    @Path("/{callVariableId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a call variable.",
            description = "Returns details of a call variable, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RCallVariable.class)
                            ))
            })
    @Permissions({
            85,
            64
    })
    public Response getCallVariableById(@PathParam(CALL_VARIABLE_ID) @NotNull String variableId) {
        // The path segment is passed as is; a missing id is reported by readOne's Response.
        return restEntityCrud.readOne(variableId);
    }

    @POST
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Permissions({85, 64})
    @Operation(summary = "Creates a call variable.", description = "Creates a new call variable.")
    public Response createCallVariable(RCallVariable variable) {
        // Unlike the update method, the body has no Parameter annotation, so the generated API
        // description does not mark it as required.
        return restEntityCrud.create(variable);
    }

    @PUT
    @Path("/{callVariableId}/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Updates a variable.", description = "Updates the configuration of a variable.")
        @Permissions({85, 64})
    public Response updateCallVariable(@PathParam(CALL_VARIABLE_ID) @NotNull String id,
                                 @Parameter(description = "Variable object that needs to be updated", required = true)
                                 RCallVariable variable) {
        // The path id and the body are passed together, and update decides how they relate.
        return restEntityCrud.update(id, variable);
    }

    @DELETE
    @Path("/{callVariableId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Deletes a call variable.", description = "Deletes a call variable, based on the specified ID.")
    @Permissions({85, 64})
    public Response deleteCallVariableById(@PathParam(CALL_VARIABLE_ID) @NotNull String variableId) {
        // Shares its path with the single GET and is told apart only by the DELETE verb.
        return restEntityCrud.delete(variableId);
    }

    @Permissions({85, 64})
    @Path("/")
    @DELETE
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Deletes a list of call variables.",
            description = "Deletes a list of call variables identified by comma-separated ID list.")
    public Response multiDeleteCallVariables(@Parameter(required = true)
                                       @QueryParam("ids") String ids) {
        // The raw comma-separated query value goes to deleteMany unsplit, and all parsing happens
        // there.
        return restEntityCrud.deleteMany(ids);
    }
}
