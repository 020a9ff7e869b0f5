/*
 * JAX-RS resource under /call-lists that lists, reads, creates, updates and deletes call lists,
 * and imports CSV records into one. The CRUD endpoints pass straight to the RestEntityCrud built
 * by CallListResourceProvider, which maps ids, merges fields and builds the responses. The import
 * endpoint goes through RCallListActions instead. The whole class requires the DomainAdmin role
 * and gzips its responses, and each method is further gated by its Permissions ids.
 */
package com.syratec.ws.admin.rest.calllists.resource;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.calllists.actions.model.RImportCallListRequest;
import com.syratec.ws.admin.rest.calllists.actions.model.RImportCallListResponse;
import com.syratec.ws.admin.rest.calllists.model.RCallList;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.dnc.model.RImportDncListRequest;
import com.syratec.ws.admin.rest.dnc.resource.MultipartFormDataUtils;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Encoding;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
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

import org.jboss.resteasy.annotations.GZIP;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path(CallListResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@OpenAPIDefinition(
        tags = {
                @Tag(name = "/call-lists", description =
                        "Call lists are used for dialing phone numbers in outbound and autodial campaigns." +
                                " Although a contact record may be added to the Virtual Contact Center (VCC) without" +
                                " being added to a list, a list record."
                )
        }
)
@Tested
public class CallListResource {

    private static final Logger log = LoggerFactory.getLogger(CallListResource.class);

    // Used inside the class-level @Path annotation, so it must stay a compile-time constant.
    public static final String SERVICE_PATH = "/call-lists";

    // Name of the path template variable. Every @Path string and @PathParam uses it so the two
    // always match: "/{" + LIST_ID + "}" becomes "/{listId}".
    public static final String LIST_ID = "listId";

    // Built by the provider with Long domain keys. It translates the REST string id into a domain
    // key before any lookup.
    private final RestEntityCrud<RCallList> restEntityCrud;
    private final RCallListActions callListActions;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns a list of call lists.",
            description = "Returns a list of all the existing call lists."
    )
    @Permissions({73, 64})
    public EntityListingOf<RCallList> getCallLists() {
        return restEntityCrud.getEntityListing();
    }

    @GET
    @Path("/{" + LIST_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns a call list.",
            description = "Returns details of a call list, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RCallList.class))
                    )
            }
    )
    @Permissions({73, 64})
    public Response getCallListById(@PathParam(LIST_ID) @NotNull String id) {
        return restEntityCrud.readOne(id);
    }

    @Permissions({64, 73})
    @Path("/")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Creates a call list.",
            description = "Creates a new call list."
    )
    public Response createCallList(RCallList entity) {
        return restEntityCrud.create(entity);
    }

    @PUT
    @Path("/{" + LIST_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({64, 73})
    @Operation(
            summary = "Updates individual settings of a call list.",
            description = "Updates the configuration of a call list.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RCallList.class))
                    )
            }
    )
    public Response updateCallList(@PathParam(LIST_ID) String id, RCallList newEntity) {
        return restEntityCrud.patch(id, newEntity);
    }

    @POST
    @Path("/{" + LIST_ID  + "}:import-csv")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Permissions(64)
    @Operation(
            hidden = true,
            summary = "Synchronously imports the requested records into the call list and updates the existing records.",
            description = "Imports a list from the CSV data. Use this method if you already have a list of numbers in a comma‐separate file.",
            requestBody =
            @RequestBody(content = @Content(
                    mediaType = MediaType.MULTIPART_FORM_DATA,
                    schema = @Schema(implementation = RImportDncListRequest.class),
                    encoding = {
                            @Encoding(name = "inputFile", contentType = "text/csv; charset=ISO-8859-1")
                    }
            ))
    )
    @NotTested
    public RImportCallListResponse importCallListRecords(@Parameter(hidden = true) MultipartFormDataInput input) {
        return callListActions.importCallListRecords(
                RImportCallListRequest.builder()
                        .inputFile(MultipartFormDataUtils.getInputFile(input))
                        .build()
        );
    }

    @Permissions({64, 73})
    @Path("/{" + LIST_ID + "}")
    @DELETE
    @Operation(
            summary = "Deletes a call list.",
            description = "Deletes a call list, based on the specified ID."
    )
    public Response deleteCallList(@PathParam(LIST_ID) String id) {
        return restEntityCrud.delete(id);
    }

    @Permissions({64, 73})
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of call lists.",
            description = "Deletes a list of call lists identified by comma-separated ID list."
    )
    public Response multiDeleteCallLists(
        @Parameter(required = true) @QueryParam("ids") String ids
    ) {
        return restEntityCrud.deleteMany(ids);
    }

    // This constructor is not injected. CallListResourceProvider calls it with the crud it has
    // assembled.
    public CallListResource(RestEntityCrud<RCallList> restEntityCrud, RCallListActions callListActions) {
        this.restEntityCrud = restEntityCrud;
        this.callListActions = callListActions;
    }
}
