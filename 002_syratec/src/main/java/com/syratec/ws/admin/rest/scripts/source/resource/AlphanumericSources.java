/*
 * Exposes alphanumeric sources as a JSON collection under /scripts/alphanumeric-source, with list,
 * read, create, update, single-delete and bulk-delete endpoints. Each endpoint passes its path or
 * query value and request body straight to one RestEntityCrud and returns the Response from that
 * call, so mapping, locking and status codes come from that object. The class holds no state
 * beyond that CRUD, which AlphanumericResourceProvider builds and passes in.
 */
package com.syratec.ws.admin.rest.scripts.source.resource;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.scripts.source.model.RAlphanumericSource;
import com.syratec.ws.admin.rest.scripts.source.model.RAlphanumericSourceEntityListing;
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
 * Every endpoint needs the DomainAdmin role, and GZIP lets RESTEasy compress responses; each
 * method also carries Permissions with the same two codes, listed in either order.
 */
@Path(AlphanumericSources.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class AlphanumericSources {
    private static final Logger log = LoggerFactory.getLogger(AlphanumericSources.class);

    public static final String SERVICE_PATH = "/scripts/alphanumeric-source";
    public static final String ALPHA_ID = "alphaId";


    /**
     * Sole collaborator: every endpoint delegates to exactly one of its methods.
     */
    private final RestEntityCrud<RAlphanumericSource> restEntityCrud;


    /**
     * Injection can use this constructor, but AlphanumericResourceProvider calls it directly with
     * its configured CRUD.
     */
    @Inject
    public AlphanumericSources(RestEntityCrud<RAlphanumericSource> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    /**
     * GET on the collection root returns whatever readMany builds; the documented 200 body is an
     * RAlphanumericSourceEntityListing.
     */
    @GET
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Operation(
        summary = "Returns a list of alphanumeric sources.",
        description = "Returns a list of all the existing alphanumeric sources.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(
                    schema = @Schema(
                        implementation = RAlphanumericSourceEntityListing.class
                    )
                )
            )
        }
    )
    @Permissions({76, 64})
    public Response getAlphanumericSources() {
        return restEntityCrud.readMany();
    }

    @GET
    @Path("/{" + ALPHA_ID + "}")
    @Produces(APPLICATION_JSON)
    @Operation(
        summary = "Returns an alphanumeric source.",
        description = "Returns details of a alphanumeric source, based on the specified ID.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(
                    schema = @Schema(
                        implementation = RAlphanumericSource.class
                    )
                )
            )
        }
    )
    @Permissions({76, 64})
    public Response getAlphanumericSourceById(@PathParam(ALPHA_ID) @NotNull String id) {
        return restEntityCrud.readOne(id);
    }

    /**
     * The JSON body is bound to RAlphanumericSource and passed to create unchanged; this method
     * adds no checks of its own.
     */
    @Permissions({64, 76})
    @POST
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Operation(
        summary = "Creates an alphanumeric source.",
        description = "Creates a new alphanumeric source."
    )
    public Response createAlphanumericSource(RAlphanumericSource entity) {
        return restEntityCrud.create(entity);
    }

    /**
     * Although mapped to PUT, this calls patch, for which the provider sets
     * AlphanumericMapper::patchRestToData as the merger and a per-id lock on the store.
     */
    @Permissions({64, 76})
    @PUT
    @Path("/{" + ALPHA_ID + "}")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Operation(
        summary = "Updates an alphanumeric source.",
        description = "Updates the alphanumeric source.",
        responses = {
            @ApiResponse(
                responseCode = "200",
                description = "Successful operation.",
                content = @Content(
                    schema = @Schema(
                        implementation = RAlphanumericSource.class
                    )
                )
            )
        }
    )
    public Response updateAlphanumericSource(@PathParam(ALPHA_ID) String id, RAlphanumericSource newEntity) {
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions({64, 76})
    @DELETE
    @Path("/{" + ALPHA_ID + "}")
    @Operation(
        summary = "Deletes an alphanumeric source.",
        description = "Deletes an alphanumeric source, based on the specified ID."
    )
    public Response deleteAlphanumericSource(@PathParam(ALPHA_ID) String id) {
        return restEntityCrud.delete(id);
    }

    /**
     * Takes all ids as one query string, for example ?ids=3,7,12, and hands the whole string to
     * deleteMany, since this method does no splitting; required = true only marks the OpenAPI
     * docs, and JAX-RS binds null when the parameter is absent.
     */
    @Permissions({64, 76})
    @DELETE
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Operation(
        summary = "Deletes a list of alphanumeric sources.",
        description = "Deletes a list of alphanumeric sources identified by comma-separated ID list."
    )
    public Response multiDeleteAlphanumericSources(
        @Parameter(required = true) @QueryParam("ids") String ids) {
        return restEntityCrud.deleteMany(ids);
    }

}
