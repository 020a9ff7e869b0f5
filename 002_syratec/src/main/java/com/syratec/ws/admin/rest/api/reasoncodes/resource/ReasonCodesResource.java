/*
 * Exposes reason code administration as a JAX-RS resource under the service path, where each
 * endpoint passes its path, query or body input to the one RestEntityCrud given to the constructor
 * and returns that object's result unchanged. The class-level role restriction and gzip annotation
 * cover every endpoint, and each method also carries the same permission annotation. The resource
 * keeps no state of its own beyond that crud object. Id parsing, lookups, merging, locking and
 * status codes are therefore decided inside the crud, not here.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.resource;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.reasoncodes.model.RReasonCode;
import com.syratec.ws.admin.rest.api.reasoncodes.model.RReasonCodeEntityListing;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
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

@SuppressWarnings({"unused", "WeakerAccess"})
@RolesAllowed("DomainAdmin")
@Path(ReasonCodesResource.SERVICE_PATH)
@OpenAPIDefinition(
        tags = {
                @Tag(
                        name = ReasonCodesResource.SERVICE_PATH,
                        description = "<p>Reason Codes are selected by agents when going not ready or when logging out. " +
                                "The selected reason code provides more information about the cause of the agent " +
                                "unavailability. You can enable and configure reason codes to better keep track of " +
                                "agent states.</p>" +
                                "<p>There are codes provided by default, but you can disable, rename, delete, or create " +
                                "custom codes as needed. System codes cannot be modified or deleted. " +
                                "Short\u2010cut keys can be defined for each code.</p>" +
                                "<p>Reason Codes are subdivided into Not Ready Codes and Logout Codes. " +
                                "Not Ready codes are used when agents become unavailable for calls. " +
                                "Logout codes are used when agents log out of their stations.</p>"
                )
        }
)
@GZIP
@Tested
public class ReasonCodesResource {
    // One constant serves as both the @Path root and the OpenAPI tag name, so changing it moves
    // the URLs and the documentation group together.
    public static final String SERVICE_PATH = "/reason-codes";
    // The path templates and the @PathParam bindings share this constant, so their names cannot
    // drift apart and leave the id parameter unbound.
    private static final String REASON_CODE_ID = "reasonCodeId";

    // This is the only collaborator and is fixed at construction, so every request on an instance
    // goes through the same crud configuration.
    private final RestEntityCrud<RReasonCode> restEntityCrud;

    @Permissions({64, 81})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of Reason Codes.",
            description = "Returns a list of all the existing Reason Codes.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RReasonCodeEntityListing.class)
                            )
                    )
            }
    )
    public Response getReasonCodeList() {
        // No paging or filter parameters are accepted, so the listing is whatever readMany returns
        // for the whole collection, documented as an RReasonCodeEntityListing.
        return restEntityCrud.readMany();
    }

    @Permissions({64, 81})
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + REASON_CODE_ID + "}")
    @GET
    @Operation(
            summary = "Returns a Reason Code.",
            description = "Returns details of a Reason Code, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RReasonCode.class)
                            )
                    )
            }
    )
    public Response getReasonCode(@PathParam(REASON_CODE_ID) String id) {
        // The id arrives as the raw path string, and turning it into the numeric key is left to
        // the crud, which the provider configures with a long key mapper.
        return restEntityCrud.readOne(id);
    }

    @Permissions({64, 81})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(
            summary = "Creates a Reason Code.",
            description = "Creates a new Reason Code."
    )
    public Response createReasonCode(RReasonCode entity) {
        // The JSON body is deserialized into an RReasonCode before this call, and no id is taken
        // from the path.
        return restEntityCrud.create(entity);
    }

    @Permissions({64, 81})
    @Path("/{" + REASON_CODE_ID + "}")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Updates a Reason Code.",
            description = "Updates the configuration of a Reason Code.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RReasonCode.class)
                            )
                    )
            }
    )
    public Response updateReasonCode(@PathParam(REASON_CODE_ID) String id, RReasonCode newEntity) {
        // Although this endpoint is mapped to PUT, it delegates to patch, so the stored item is
        // combined with the candidate through the merger the provider configures
        // (ReasonCodeMapper::merge).
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions({64, 81})
    @Path("/{" + REASON_CODE_ID + "}")
    @DELETE
    @Operation(
            summary = "Deletes a Reason Code.",
            description = "Deletes a Reason Code, based on the specified ID."
    )
    public Response deleteReasonCode(@PathParam(REASON_CODE_ID) String id) {
        // This endpoint has no @Produces annotation, so the Response from delete is returned
        // exactly as the crud builds it.
        return restEntityCrud.delete(id);
    }

    @Permissions({64, 81})
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of Reason Codes.",
            description = "Deletes a list of Reason Codes identified by comma-separated ID list."
    )
    @NotTested
    public Response multiDeleteReasonCodes(@Parameter(required = true) @QueryParam("ids") String ids) {
        // The whole comma-separated list is passed on as one string, and JAX-RS supplies null when
        // the query parameter is missing. Splitting and per-id handling happen in deleteMany.
        return restEntityCrud.deleteMany(ids);
    }

    @Path("/bulk")
    @POST
    @Permissions({64, 81})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Performs multiple CRUD operations in a single API call.",
            description = "Accepts a bulk request of up to 20 actions."
    )
    @NotTested
    public BulkResponseOf<RReasonCode> bulkReasonCodes(BulkRequestOf<RReasonCode> bulkRequest) {
        // The 20 passed here is the limit stated in the operation description, so changing one
        // without the other makes the docs and the behaviour disagree. The bulk response object is
        // returned directly rather than wrapped in a Response.
        return restEntityCrud.bulk(bulkRequest, 20);
    }

    // Only the provider is shown creating instances, and it supplies a fully built crud.
    public ReasonCodesResource(RestEntityCrud<RReasonCode> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
