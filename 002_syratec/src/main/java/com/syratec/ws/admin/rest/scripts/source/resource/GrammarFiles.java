/*
 * Serves grammar files as a JSON collection under /scripts/grammar-files, offering list, read,
 * create, update, single-delete and bulk-delete endpoints. Each handler forwards its id, id list
 * or body to one RestEntityCrud and returns that call's Response unchanged, so conversion, locking
 * and error statuses all come from the CRUD. The class keeps no state except that CRUD, which
 * GrammarFileResourceProvider constructs and passes in.
 */
package com.syratec.ws.admin.rest.scripts.source.resource;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.scripts.source.model.RGrammarSource;
import com.syratec.ws.admin.rest.scripts.source.model.RGrammarSourceEntityListing;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DomainAdmin is required on every endpoint, responses may be gzip-compressed by RESTEasy, and
 * each method adds Permissions with the same two codes in either order.
 */
@Path(GrammarFiles.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class GrammarFiles {
    private static final Logger log = LoggerFactory.getLogger(GrammarFiles.class);

    public static final String SERVICE_PATH = "/scripts/grammar-files";
    public static final String GRAMMAR_ID = "grammarId";


    /**
     * The only collaborator; each endpoint maps to exactly one of its methods.
     */
    private final RestEntityCrud<RGrammarSource> restEntityCrud;


    /**
     * Injectable constructor, though GrammarFileResourceProvider creates the instance directly
     * with its own CRUD.
     */
    @Inject
    public GrammarFiles(RestEntityCrud<RGrammarSource> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    /**
     * Collection GET: the response is whatever readMany returns, documented as an
     * RGrammarSourceEntityListing.
     */
    @GET
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Operation(
        summary = "Returns a list of grammar files.",
        description = "Returns a list of all the existing grammar files.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(
                    schema = @Schema(
                        implementation = RGrammarSourceEntityListing.class
                    )
                )
            )
        }
    )
    @Permissions({76, 64})
    public Response getGrammarSources() {
        return restEntityCrud.readMany();
    }

    @GET
    @Path("/{" + GRAMMAR_ID + "}")
    @Produces(APPLICATION_JSON)
    @Operation(
        summary = "Returns a grammar file.",
        description = "Returns details of a grammar file, based on the specified ID.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(
                    schema = @Schema(
                        implementation = RGrammarSource.class
                    )
                )
            )
        }
    )
    @Permissions({76, 64})
    public Response getGrammarSourceById(@PathParam(GRAMMAR_ID) @NotNull String id) {
        return restEntityCrud.readOne(id);
    }

    /**
     * The JSON body is bound to RGrammarSource and passed to create with no extra checks here.
     */
    @Permissions({64, 76})
    @POST
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Operation(
        summary = "Creates a grammar file.",
        description = "Creates a new grammar file."
    )
    public Response createGrammarSource(RGrammarSource entity) {
        return restEntityCrud.create(entity);
    }

    /**
     * Mapped to PUT but calls patch, whose merge step the provider sets to
     * GrammarMapper::patchRestToData, under the per-id lock on the store.
     */
    @Permissions({64, 76})
    @PUT
    @Path("/{" + GRAMMAR_ID + "}")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Operation(
        summary = "Updates a grammar file.",
        description = "Updates the configuration of a grammar file.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(
                    schema = @Schema(
                        implementation = RGrammarSource.class
                    )
                )
            )
        }
    )
    public Response updateGrammarSource(@PathParam(GRAMMAR_ID) String id, RGrammarSource newEntity) {
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions({64, 76})
    @DELETE
    @Path("/{" + GRAMMAR_ID + "}")
    @Operation(
        summary = "Deletes a grammar file.",
        description = "Deletes a grammar file, based on the specified ID."
    )
    public Response deleteGrammarSource(@PathParam(GRAMMAR_ID) String id) {
        return restEntityCrud.delete(id);
    }

    /**
     * The ids arrive as a single query string such as ?ids=5,9 and go to deleteMany whole, since
     * nothing here splits them; required = true affects only the OpenAPI docs, and an absent
     * parameter binds as null.
     */
    @Permissions({64, 76})
    @DELETE
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Operation(
        summary = "Deletes a list of grammar files.",
        description = "Deletes a list of grammar files identified by comma-separated ID list."
    )
    public Response multiDeleteGrammarSources(
        @Parameter(required = true) @QueryParam("ids") String ids) {
        return restEntityCrud.deleteMany(ids);
    }

}
