/*
 * Exposes upload recording rules over REST under SERVICE_PATH. Listing, reading, creating,
 * updating, deleting, multi-delete and bulk calls go to RestEntityCrud, while the start and cancel
 * actions go to UploadRuleActions. Every method is a one-line delegation, and the only state is
 * those two final collaborators. The class-level annotations require the enhanced recordings
 * export tenant feature for the whole resource and turn on GZIP. UploadRuleResourceProvider builds
 * an instance with both collaborators.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.resource;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RCancelUploadRecordingAction;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RStartUploadRecordingAction;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RUploadRule;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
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

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.jboss.resteasy.annotations.GZIP;

@Path(UploadRuleResource.SERVICE_PATH)
@SatPermissions(features = {TenantFeature.ENHANCED_RECORDINGS_EXPORT})
@GZIP
@Tested
@AllArgsConstructor
public class UploadRuleResource {

    // Base path for every method below; each method's own @Path is resolved relative to it.
    public static final String SERVICE_PATH = "/export/recordings/advanced/rules";
    // Name of the path parameter read by @PathParam. Some templates below spell "ruleId"
    // literally, so renaming this constant means changing those strings too.
    public static final String RULE_ID = "ruleId";

    // Lombok puts null checks for these fields into the generated all-args constructor, so a null
    // collaborator fails at construction rather than at the first request.
    @NonNull private final RestEntityCrud<RUploadRule> restEntityCrud;
    @NonNull private final UploadRuleActions actions;

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of upload rules.",
            description = "Returns a list of all the existing upload rules."
    )
    public EntityListingOf<RUploadRule> getUploadRuleList() {
        // Takes no paging or filter parameters; the whole listing comes from the CRUD layer.
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + RULE_ID + "}")
    @GET
    @Operation(
            summary = "Returns an upload destination.",
            description = "Returns details of an upload destination, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = {@Content(schema = @Schema(implementation = RUploadRule.class))}
                    )
            }
    )
    public Response getUploadRule(@PathParam(RULE_ID) String id) {
        // The CRUD layer builds the whole Response, including its status, so this method adds
        // nothing to it.
        return restEntityCrud.readOne(id);
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(
            summary = "Creates an upload destination.",
            description = "Creates a new upload destination."
    )
    public Response createUploadRule(RUploadRule entity) {
        // Shares POST on "/" with no other method here; the action endpoints are told apart by
        // their ":start" and ":cancel" suffixes.
        return restEntityCrud.create(entity);
    }

    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{ruleId}")
    @Permissions(64)
    @Operation(
            summary = "Updates an upload destination.",
            description = "Updates the configuration of an upload destination."
    )
    public Response updateUploadRule(@PathParam(RULE_ID) String id, RUploadRule newEntity) {
        // A PUT is routed to patch, not to a full replace. How the new fields combine with the
        // stored rule is decided by the merger that UploadRuleResourceProvider configures.
        return restEntityCrud.patch(id, newEntity);
    }

    // The literal ":start" after the id selects this method over the plain rule path, and only the
    // part before it is bound to ruleId.
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{ruleId}:start")
    @Permissions(64)
    @Operation(
            summary = "Starts upload a set of recordings for the specified rule and date range.",
            description = "Starts upload a set of recordings for the specified rule and date range."
    )
    public RStartUploadRecordingAction startUploadRecordingsForRule(@PathParam(RULE_ID) String ruleId, RStartUploadRecordingAction startAction) {
        // The response is the request body plus the task id of the started upload.
        return actions.startUploadRecordingsForRule(ruleId, startAction);
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{ruleId}:cancel")
    @Permissions(64)
    @Operation(
            summary = "Cancels running upload for the specified rule and task id.",
            description = "Cancels running upload for the specified rule and task id."
    )
    public RCancelUploadRecordingAction cancelUploadRecordingsForRule(@PathParam(RULE_ID) String ruleId, RCancelUploadRecordingAction cancelAction) {
        // Needs the task id that the start action returned, sent in the body; the response is the
        // body as received.
        return actions.cancelUploadRecordingsForRule(ruleId, cancelAction);
    }

    @Permissions(64)
    @Path("/{ruleId}")
    @DELETE
    @Operation(
            summary = "Deletes an upload destination.",
            description = "Deletes an upload destination, based on the specified ID."
    )
    public Response deleteUploadRule(@PathParam(RULE_ID) String id) {
        return restEntityCrud.delete(id);
    }

    @Path("/")
    @DELETE
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of upload rules.",
            description = "Deletes a list of upload rules identified by comma-separated ID list."
    )
    @Tested("multiDeleteEntityContextual")
    public Response multiDeleteUploadRules(@Parameter(required = true) @QueryParam("ids") String ids) {
        // The raw query value is passed on unparsed, so splitting the comma-separated ids happens
        // inside deleteMany.
        return restEntityCrud.deleteMany(ids);
    }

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
    public BulkResponseOf<RUploadRule> bulkUploadRules(BulkRequestOf<RUploadRule> bulkRequest) {
        // The 20 passed here is the limit given in the operation description; changing one means
        // changing the other.
        return restEntityCrud.bulk(bulkRequest, 20);
    }

}
