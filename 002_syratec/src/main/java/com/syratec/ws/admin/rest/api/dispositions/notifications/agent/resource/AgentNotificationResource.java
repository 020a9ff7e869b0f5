/*
 * Exposes the agent notifications of one disposition as a JSON REST collection under the
 * disposition's path, open only to the DomainAdmin role. Every endpoint asks the injected factory
 * for a CRUD object bound to the disposition id taken from the URL and delegates to it, so the
 * resource holds no state besides that factory. It offers list, read-one, create, single delete
 * and multi-delete but no update, matching the update and patch support the provider switches off.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.resource;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.RAgentNotification;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.RAgentNotificationEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@SuppressWarnings("checkstyle:DesignForExtension")
@Path(AgentNotificationResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class AgentNotificationResource {
    /**
     * The {dispositionId} template segment feeds the dispositionId path parameter of every method.
     */
    public static final String SERVICE_PATH = "/dispositions/{dispositionId}/agent-notifications";
    public static final String AGENT_NOTIFICATION_ID = "agentNotificationId";

    /**
     * In the provider's wiring, each call to this factory builds a new CRUD chain for the given
     * disposition.
     */
    private final RestEntityCrudFactory<RAgentNotification> crudResourceFactory;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({64, 79})
    @Operation(
            summary = "Returns a list of agent notifications.",
            description = "Returns a list of all the existing agent notifications.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(implementation = RAgentNotificationEntityListing.class))))
    public Response getAgentNotificationList(@PathParam("dispositionId") String dispositionId) {
        // The response body is wrapped by the listing wrapper configured in the provider.
        return getCrud(dispositionId).readMany();
    }

    /**
     * Binds the CRUD to one disposition; the raw REST id is passed unconverted and the factory
     * turns it into the domain key.
     */
    private RestEntityCrud<RAgentNotification> getCrud(String dispositionId) {
        return crudResourceFactory.createChildCrudForParentId(dispositionId);
    }

    @GET
    @Path("/{" + AGENT_NOTIFICATION_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({64, 79})
    @Operation(
            summary = "Returns an agent notification.",
            description = "Returns details of an agent notification, based on the specified ID.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RAgentNotification.class))))
    public Response getAgentNotification(@PathParam("dispositionId") String dispositionId,
                                         @PathParam(AGENT_NOTIFICATION_ID) String id) {
        // The id is the notification id, which per the mapper equals the agent's user key in REST
        // form.
        return getCrud(dispositionId).readOne(id);
    }

    @POST
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({64, 79})
    @Operation(
            summary = "Creates an agent notification.",
            description = "Creates a new agent notification.")
    public Response createAgentNotification(@PathParam("dispositionId") String dispositionId, RAgentNotification entity) {
        // Only the body's agent reference is used; the create merger reads the agent id and
        // nothing else.
        return getCrud(dispositionId).create(entity);
    }

    @DELETE
    @Path("/{" + AGENT_NOTIFICATION_ID + "}")
    @Permissions({64, 79})
    @Operation(
            summary = "Deletes an agent notification.",
            description = "Deletes an agent notification, based on the specified ID."
    )
    public Response deleteAgentNotification(@PathParam("dispositionId") String dispositionId,
                                            @PathParam(AGENT_NOTIFICATION_ID) String id) {
        return getCrud(dispositionId).delete(id);
    }

    @DELETE
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({64, 79})
    @Operation(
            summary = "Deletes a list of agent notification.",
            description = "Deletes a list of agent notifications identified by comma-separated ID list."
    )
    @NotTested
    public Response multiDeleteAgentNotification(@PathParam("dispositionId") String dispositionId,
                                                 @Parameter(required = true) @QueryParam("ids") String ids) {
        // ids is a required comma-separated list of notification ids, parsed by the CRUD.
        return getCrud(dispositionId).deleteMany(ids);
    }

    /**
     * Called by the provider, which passes its REST CRUD factory.
     */
    public AgentNotificationResource(RestEntityCrudFactory<RAgentNotification> crudResourceFactory) {
        this.crudResourceFactory = crudResourceFactory;
    }
}
