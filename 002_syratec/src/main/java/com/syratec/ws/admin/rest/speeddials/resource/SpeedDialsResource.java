/*
 * Exposes speed dial CRUD over JAX-RS under /speed-dials, restricted to the DomainAdmin role and
 * gzip-enabled. Every endpoint is a one-line delegation to the RestEntityCrud supplied by
 * SpeedDialsResourceProvider, which owns validation, mapping, locking and response building. This
 * class only fixes the URL layout, media types, permissions and OpenAPI documentation.
 */
package com.syratec.ws.admin.rest.speeddials.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.speeddials.model.RSpeedDial;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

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

@Path(SpeedDialsResource.SERVICE_PATH)
@OpenAPIDefinition(
        tags = {
                @Tag(name = SpeedDialsResource.SERVICE_PATH,
                description = "<p>Speed Dial numbers provide fast access to the most frequently dialed " +
                        "outbound numbers in the <b>Make Call</b>, <b>Add Conference Participant</b>, " +
                        "and <b>Transfer Call</b> menus of the Agent application. " +
                        "An admin can define short codes for agents to enter instead of entering "+
                        "full\u2010length phone numbers each time.</p>")
        }
)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class SpeedDialsResource {

    // This path is used both as the resource path and as the OpenAPI tag name.
    public static final String SERVICE_PATH = "/speed-dials";

    // This is the path template variable shared by the single-item GET, PUT and DELETE endpoints.
    public static final String SPEED_DIAL_ID = "speedDialId";

    // Every request is routed through this one instance, which is built by the provider.
    private final RestEntityCrud<RSpeedDial> restEntityCrud;

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(summary = "Returns a list of Speed Dials.",
            description = "Returns a list of all the existing Speed Dials.")
    public EntityListingOf<RSpeedDial> getSpeedDialList() {
        // The listing has no paging or filter parameters at this level.
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + SPEED_DIAL_ID + "}")
    @GET
    @Operation(summary = "Returns an Speed Dial.",
            description = "Returns details of an Speed Dial, based on the specified ID.",
            responses = @ApiResponse(responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RSpeedDial.class))))
    public Response getSpeedDial(@PathParam(SPEED_DIAL_ID) String id) {
        // The id arrives as a raw string; turning it into a domain key is left to the crud's key
        // mapper.
        return restEntityCrud.readOne(id);
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(summary = "Creates an Speed Dial.",
            description = "Creates a new Speed Dial.")
    public Response createSpeedDial(RSpeedDial entity) {
        // Returns a Response rather than the entity, so the status code and body come from the
        // crud.
        return restEntityCrud.create(entity);
    }

    @PUT
    @Path("/{" + SPEED_DIAL_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Updates an Speed Dial.",
            description = "Updates the configuration of an Speed Dial.",
            responses = @ApiResponse(responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RSpeedDial.class))))
    public Response updateSpeedDial(@PathParam(SPEED_DIAL_ID) String id, RSpeedDial newEntity) {
        // PUT is handled as a patch, so the body is applied through SpeedDialMapper.merge in PATCH
        // mode rather than replacing the whole record.
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions(64)
    @Path("/{" + SPEED_DIAL_ID + "}")
    @DELETE
    @Operation(summary = "Deletes an Speed Dial.",
            description = "Deletes an Speed Dial, based on the specified ID.")
    public Response deleteSpeedDial(@PathParam(SPEED_DIAL_ID) String id) {
        // Deletes a single entry; there is no @Produces, so the response body, if any, is decided
        // by the crud.
        return restEntityCrud.delete(id);
    }

    @Permissions(64)
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of Speed Dials.",
            description = "Deletes a list of Speed Dials identified by comma-separated ID list.")
    public Response multiDeleteSpeedDials(
                    @Parameter(required = true)
                    @QueryParam("ids") String ids) {
        // The ids query string is passed on unparsed; splitting the comma-separated list and
        // handling unknown ids are up to deleteMany.
        return restEntityCrud.deleteMany(ids);
    }

    @Path("/bulk")
    @POST
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Performs multiple CRUD operations in a single API call.",
            description = "Accepts a bulk request of up to 20 actions.")
    public BulkResponseOf<RSpeedDial> bulkSpeedDials(BulkRequestOf<RSpeedDial> bulkRequest) {
        // The literal 20 is the action limit passed to the crud, and it matches the limit stated
        // in the operation description.
        return restEntityCrud.bulk(bulkRequest, 20);
    }


    public SpeedDialsResource(RestEntityCrud<RSpeedDial> restEntityCrud) {
        // Not an injection point; the provider constructs this resource directly.
        this.restEntityCrud = restEntityCrud;
    }

}
