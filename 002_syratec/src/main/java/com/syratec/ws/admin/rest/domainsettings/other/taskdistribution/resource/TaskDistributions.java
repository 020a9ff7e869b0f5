/*
 * Exposes the domain's agent task distribution setting as JSON at a single path, limited to the
 * DomainAdmin role and with gzip enabled. GET returns the current setting and PUT applies the
 * submitted body. Both pass straight to the injected REST CRUD, which builds the whole Response,
 * so status codes and error bodies come from that CRUD.
 */
package com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.model.RAgentDistributionTask;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(TaskDistributions.SERVICE_PATH)
@GZIP
@Tested
public class TaskDistributions {
    public static final String SERVICE_PATH = "/domain-settings/task-distribution-type";

    /**
     * TaskDistributionsResourceProvider builds this instance with the configured lock, the toRest
     * view mapper and the patch merger.
     */
    private final RestDataCrud<RAgentDistributionTask> crud;

    @Inject
    public TaskDistributions(RestDataCrud<RAgentDistributionTask> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns setting the distribution of interactions for the domain.", description = "You can get how "
            + "tasks are assigned to agents when tasks are waiting in queue for agents to handle them.",
        responses = {@ApiResponse(responseCode = "200", description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RAgentDistributionTask.class)))})
    @Permissions({84, 64})
    public Response getAgentTaskDistributionSettings() {
        // With the provider's wiring, the CRUD reads the domain mode through the admin session and
        // maps it into the REST body with toRest.
        return crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Updates setting the distribution of interactions for the domain.", description = "You can specify how"
        + " tasks are assigned to agents when tasks are waiting in queue for agents to handle them.",
        responses = {@ApiResponse(responseCode = "200", description = "Successful operation.",
            content = @Content(schema = @Schema(implementation = RAgentDistributionTask.class)))})
    @Permissions({84, 64})
    public Response patchAgentTaskDistributionSettings(RAgentDistributionTask newEntity) {
        // PUT is handled as a patch: a body without agentDistributionTaskType leaves the stored
        // mode as it is, while a body with BY_QUEUE_TIME stores ByQueueTime.
        return crud.patchData(newEntity);
    }
}
