/*
 * Exposes REST endpoints for the upload patterns of one upload rule, chosen by the ruleId segment
 * of the path. Each handler passes that ruleId to getCrud, which asks the injected factory for a
 * crud scoped to the rule. The handler then returns whatever that crud produces for its operation:
 * listing, single read, create, patch, single or multi delete, and bulk. Nothing is kept between
 * requests except the factory, so every call builds its crud anew for the rule it names.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.resource;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model.RUploadPattern;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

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

@Path(UploadPatternResource.SERVICE_PATH)
@SatPermissions(features = TenantFeature.ENHANCED_RECORDINGS_EXPORT)
@GZIP
@Tested
public class UploadPatternResource {
    /**
     * Every handler binds PathParam("ruleId") to the template in this path by its literal name, so
     * renaming the segment here breaks those bindings.
     */
    public static final String SERVICE_PATH = "/export/recordings/advanced/rules/{ruleId}/patterns";
    /**
     * Shared by the Path templates and the PathParam annotations so both always name the same
     * segment.
     */
    public static final String PATTERN_ID = "patternId";
    private final RestEntityCrudFactory<RUploadPattern> crudFactory;

    /**
     * The listing comes from the crud built for the ruleId in the path, so its scope follows that
     * rule.
     */
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of upload patterns.",
            description = "Returns a list of all the existing upload patterns."
    )
    public EntityListingOf<RUploadPattern> getUploadPatternList(@PathParam("ruleId") String ruleId) {
        return getCrud(ruleId).getEntityListing();
    }

    /**
     * Reads one pattern by id within the rule. The crud builds the whole Response, so the status
     * for an unknown id is decided there and not in this method.
     */
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + PATTERN_ID + "}")
    @GET
    @Operation(
            summary = "Returns an upload destination.",
            description = "Returns details of an upload destination, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RUploadPattern.class))
                    )
            }
    )
    public Response getUploadPattern(@PathParam("ruleId") String ruleId,
                                     @PathParam(PATTERN_ID) String id
    ) {
        return getCrud(ruleId).readOne(id);
    }

    /**
     * Creates a pattern under the rule named in the path and passes the JSON body unchanged to the
     * crud.
     */
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(
            summary = "Creates an upload destination.",
            description = "Creates a new upload destination."
    )
    public Response createUploadPattern(@PathParam("ruleId") String ruleId,
                                        RUploadPattern entity
    ) {
        return getCrud(ruleId).create(entity);
    }

    /**
     * Maps PUT onto the crud's patch. The provider configures that crud with
     * UploadPatternMapper::merge as its merger.
     */
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{" + PATTERN_ID + "}")
    @Permissions(64)
    @Operation(
            summary = "Updates an upload destination.",
            description = "Updates the configuration of an upload destination."
    )
    public Response updateUploadPattern(@PathParam("ruleId") String ruleId,
                                        @PathParam(PATTERN_ID) String id,
                                        RUploadPattern newEntity
    ) {
        return getCrud(ruleId).patch(id, newEntity);
    }

    /**
     * Deletes one pattern by id inside the rule given in the path.
     */
    @Permissions(64)
    @Path("/{" + PATTERN_ID + "}")
    @DELETE
    @Operation(
            summary = "Deletes an upload destination.",
            description = "Deletes an upload destination, based on the specified ID."
    )
    public Response deleteUploadPattern(@PathParam("ruleId") String ruleId,
                                        @PathParam(PATTERN_ID) String id
    ) {
        return getCrud(ruleId).delete(id);
    }

    /**
     * The ids query parameter is a single string handed whole to deleteMany. It is marked required
     * only in the API description; nothing in this method checks it.
     */
    @Path("/")
    @DELETE
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of upload patterns.",
            description = "Deletes a list of upload patterns identified by comma-separated ID list."
    )
    @Tested("multiDeleteEntityContextual")
    public Response multiDeleteUploadPatterns(@PathParam("ruleId") String ruleId,
                                              @Parameter(required = true) @QueryParam("ids") String ids
    ) {
        return getCrud(ruleId).deleteMany(ids);
    }

    /**
     * The cap of 20 actions stated in the description is the literal passed to bulk below, so the
     * two need to change together.
     */
    @Path("/bulk")
    @POST
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Performs multiple CRUD operations in a single API call.",
            description = "Accepts a bulk request of up to 20 actions."
    )
    @NotTested
    public BulkResponseOf<RUploadPattern> bulkUploadPatterns(@PathParam("ruleId") String ruleId,
                                                             BulkRequestOf<RUploadPattern> bulkRequest
    ) {
        return getCrud(ruleId).bulk(bulkRequest, 20);
    }

    /**
     * Gets a new crud from the factory on every request, keyed by the raw ruleId string. Turning
     * that string into an internal key is left to the factory.
     */
    private RestEntityCrud<RUploadPattern> getCrud(String ruleId) {
        return crudFactory.createChildCrudForParentId(ruleId);
    }

    /**
     * Plain constructor with no injection annotation. UploadPatternResourceProvider builds the
     * instance and supplies the factory.
     */
    public UploadPatternResource(RestEntityCrudFactory<RUploadPattern> crudFactory) {
        this.crudFactory = crudFactory;
    }

}
