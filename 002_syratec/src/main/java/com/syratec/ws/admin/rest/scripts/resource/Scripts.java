/*
 * Serves the REST endpoints under /scripts for listing, reading, creating, modifying and deleting
 * IVR scripts. Access is limited to the DomainAdmin role, and the class-level @GZIP compresses
 * responses. Every handler is a one-line hand-off to the injected RestEntityCrud, which builds the
 * whole Response, so status codes, payload mapping and error translation are decided there and not
 * here. Path and query ids arrive as raw strings and are passed on unparsed. The Swagger
 * annotations only document the API and have no effect on behaviour.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptEntityListing;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptLightView;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptRequest;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path(Scripts.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@OpenAPIDefinition(
    tags = {
        @Tag(name = Scripts.SERVICE_PATH, description = "Scripts API allows to create modify and read IVR scripts.")
    }
)
@GZIP
public class Scripts {
    private static final Logger log = LoggerFactory.getLogger(Scripts.class);

    // Used both as the JAX-RS root path and as the OpenAPI tag name, so changing it moves the
    // endpoints and renames the tag together.
    public static final String SERVICE_PATH = "/scripts";
    // Must match the {scriptId} template in the method @Path values; otherwise JAX-RS has no
    // template segment to bind and the id parameter will not receive the path value.
    public static final String SCRIPT_ID = "scriptId";

    // The only collaborator; every endpoint returns whatever Response this produces unchanged.
    private final RestEntityCrud<RIvrScriptRequest> crudResource;

    // Injected by the container, but ScriptsResourceProvider also calls this constructor directly
    // with a crud it builds itself.
    @Inject
    public Scripts(final RestEntityCrud<RIvrScriptRequest> crudResource) {
        this.crudResource = crudResource;
    }

    @GET
    @Path("/")
    @Operation(
        summary = "Returns a list of IVR script descriptions",
        description = "Returns a list of all existing IVR script descriptions.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = RIvrScriptEntityListing.class))),
        }
    )
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({76, 64})
    public Response getLightScriptList() {
        // Takes no paging or filter parameters, so the listing is whatever readMany returns for
        // this entity.
        return crudResource.readMany();
    }

    @GET
    @Path("/{scriptId}/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
        summary = "Returns a IVR script description by id",
        description = "Returns details of a IVR script description, based on the specified ID.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = RIvrScriptLightView.class))
            )
        }
    )
    @GZIP
    @Permissions({76, 64})
    public Response getLightScript(@PathParam(SCRIPT_ID) String id) {
        // The id is forwarded as a string; when the crud comes from ScriptsResourceProvider, its
        // long key mapper turns it into a Long key.
        return crudResource.readOne(id);
    }

    @POST
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
        summary = "Creates a new IVR script",
        description = "Creates a new IVR script")
    @Permissions({76, 64})
    @GZIP
    public Response createScript(RIvrScriptRequest script) {
        // The JSON body is deserialized into RIvrScriptRequest and passed as is, with no checks at
        // this layer.
        return crudResource.create(script);
    }

    @PUT
    @Path("/{scriptId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
        summary = "Modifies a IVR script, based on the specified ID",
        description = "Modifies a IVR script, based on the specified ID.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(schema = @Schema(implementation = RIvrScriptLightView.class))
            )
        }
    )
    @Permissions({76, 64})
    public Response patchScript(@PathParam(SCRIPT_ID) String id, RIvrScriptRequest script) {
        // Although mapped to HTTP PUT, this calls patch, so the request is merged into the stored
        // script through the crud's configured merger and does not replace it wholesale.
        return crudResource.patch(id, script);
    }

    @DELETE
    @Path("/{scriptId}")
    @Operation(
        summary = "Deletes a IVR script, based on the specified ID",
        description = "Deletes a IVR script, based on the specified ID."
    )
    @Permissions({76, 64})
    public Response removeScript(@PathParam(SCRIPT_ID) String id) {
        // Single delete on /{scriptId}; the bulk delete below uses the same DELETE verb on the
        // collection path.
        return crudResource.delete(id);
    }

    @Permissions({76, 64})
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of IVR scripts.",
        description = "Deletes a list of IVR scripts identified by comma-separated ID list.")
    public Response multiDeleteScripts(
        @Parameter(required = true) @QueryParam("ids") String ids
    ) {
        // The whole comma-separated string, for example "3,8,15", is handed to deleteMany, which
        // does the splitting and the per-id work.
        return crudResource.deleteMany(ids);
    }
}
