/*
 * Exposes workflow rules as a JSON REST collection under /workflow-rules, limited to the
 * DomainAdmin role and gzip-enabled. Every endpoint is a one-line delegation to the RestEntityCrud
 * passed to the constructor, and the class keeps no other state. Mapping between RWorkflowRule and
 * the domain item, id key conversion and response building are configured in that CRUD by
 * WorkflowRuleResourceProvider, which also constructs this resource.
 */
package com.syratec.ws.admin.rest.workflowrules.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.workflowrules.model.RWorkflowRule;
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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(WorkflowRuleResource.SERVICE_PATH)
@OpenAPIDefinition(
    tags = @Tag(
        name = WorkflowRuleResource.SERVICE_PATH,
        description = "This API enables you to automate campaign-related tasks. "
            + "<p>Workflow rules are conditional statements defined by events and the actions that take place when the events are triggered."
            + "<br />Rules are used mostly in outbound campaigns. For example, you can create a rule to start another campaign "
            + "when an outbound campaign stops because it is out of numbers.</p>"))
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class WorkflowRuleResource {

    /**
     * This constant is used both as the JAX-RS base path and as the OpenAPI tag name, so changing
     * it renames the tag as well.
     */
    public static final String SERVICE_PATH = "/workflow-rules";
    public static final String WORKFLOW_RULE_ID = "workflowRuleId";
    private final RestEntityCrud<RWorkflowRule> restEntityCrud;

    @Permissions({64, 82})
    @Path("/")
    @GET
    @Produces("application/json")
    @Operation(summary = "Returns a list of workflow rules.",
        description = "Returns a list of all the existing workflow rules.")
    public EntityListingOf<RWorkflowRule> getWorkflowRuleList() {
        return restEntityCrud.getEntityListing();
    }

    @Permissions({64, 82})
    @Path("/{" + WORKFLOW_RULE_ID + "}")
    @GET
    @Produces("application/json")
    @Operation(summary = "Returns a workflow rule.",
        description = "Returns details of a workflow rule, based on the specified ID.",
        responses = @ApiResponse(responseCode = "200",
            description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RWorkflowRule.class))))
    public Response getWorkflowRule(@PathParam(WORKFLOW_RULE_ID) String id) {
        return restEntityCrud.readOne(id);
    }

    @Permissions({64, 82})
    @Path("/")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    @Operation(summary = "Creates a workflow rule.",
        description = "Creates a new workflow rule.")
    public Response createWorkflowRule(RWorkflowRule entity) {
        return restEntityCrud.create(entity);
    }

    /**
     * PUT is served by patch rather than a full replace. The provider builds the CRUD with
     * noUpdateSupport and a patch merger, so fields are merged under MergeMode.PATCH.
     */
    @PUT
    @Path("/{" + WORKFLOW_RULE_ID + "}")
    @Produces("application/json")
    @Consumes("application/json")
    @Permissions({64, 82})
    @Operation(summary = "Updates individual settings of a workflow rule.",
        description = "Updates the configuration of a workflow rule.",
        responses = @ApiResponse(responseCode = "200",
            description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RWorkflowRule.class))))
    public Response updateWorkflowRule(@PathParam(WORKFLOW_RULE_ID) String id, RWorkflowRule newEntity) {
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions({64, 82})
    @Path("/{" + WORKFLOW_RULE_ID + "}")
    @DELETE
    @Operation(summary = "Deletes a workflow rule.",
        description = "Deletes a workflow rule, based on the specified ID.")
    public Response deleteWorkflowRule(@PathParam(WORKFLOW_RULE_ID) String id) {
        return restEntityCrud.delete(id);
    }

    @Permissions({64, 82})
    @Path("/")
    @DELETE
    @Produces("application/json")
    @Operation(summary = "Deletes a list of workflow rules.",
        description = "Deletes a list of workflow rules identified by comma-separated ID list.")
    public Response multiDeleteWorkflowRules(@Parameter(required = true) @QueryParam("ids") String ids) {
        return restEntityCrud.deleteMany(ids);
    }

    /**
     * WorkflowRuleResourceProvider constructs the resource through this constructor, passing its
     * fully configured CRUD.
     */
    public WorkflowRuleResource(RestEntityCrud<RWorkflowRule> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
