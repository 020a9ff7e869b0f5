/*
 * Exposes agent-group list, read, create, update, delete and bulk delete over JAX-RS under
 * /agent-groups, for the DomainAdmin role only, with GZIP enabled. Every endpoint is a single
 * delegation to the RestEntityCrud passed to the constructor, so key parsing, mapping, validation
 * and response building all happen there. This class only binds HTTP methods, paths, media types,
 * permissions and OpenAPI text to those calls.
 */
package com.syratec.ws.admin.rest.agentgroups.resource;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.agentgroups.model.RAgentGroup;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(AgentGroupResource.SERVICE_PATH)
@OpenAPIDefinition(tags = {
		@Tag(name = AgentGroupResource.SERVICE_PATH, description = "<p>This API allows you to manage agent groups.</p>"
				+ "<p>Users can be grouped by skills, their role in a campaign, or other designation.<br />"
				+ "Only users assigned the agent or supervisor roles may be added to agent groups.</p>"
				+ "<p>The agent groups may be used in the following scenarios:</p>" + "<ul>"
				+ "<li>Supervisors can filter agents based on groups;</li>"
				+ "<li>Supervisors can broadcast a message to groups and skills to reach all agents with the definitions in common;</li>"
				+ "<li>Agent groups appear in agent reports. For example, reports can show how effectively supervisors manage the groups by running a report "
				+ "that shows which agent group occupancy is higher (which supervisor is more effective in keeping the agents busy).</li>"
				+ "</ul>") })
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class AgentGroupResource {

	// Used both as the class path and as the OpenAPI tag name, so changing it moves the endpoints
	// and renames the tag together.
	public static final String SERVICE_PATH = "/agent-groups";
	// Must match the {agentGroupId} template, which is repeated as a literal in the @Path
	// annotations below; renaming only one side stops the id from binding.
	public static final String AGENT_GROUP_ID = "agentGroupId";

	private final RestEntityCrud<RAgentGroup> restEntityCrud;

	@GET
	@Path("/")
	@Produces(APPLICATION_JSON)
	@Permissions({ 64, 67 })
	@Operation(summary = "Returns a list of agent groups.", description = "Returns a list of all the existing agent groups.")
	public EntityListingOf<RAgentGroup> getAgentGroupList() {
		// Returns the listing object itself rather than a Response, leaving JSON serialization to
		// JAX-RS.
		return restEntityCrud.getEntityListing();
	}

	@GET
	@Path("/{agentGroupId}")
	@Produces(APPLICATION_JSON)
	@Permissions({ 64, 67 })
	@Operation(summary = "Returns an agent group.", description = "Returns details of an agent group, based on the specified ID.", responses = {
			@ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = RAgentGroup.class))) })
	public Response getAgentGroup(@PathParam(AGENT_GROUP_ID) String id) {
		// The id arrives as a raw string; the provider configures the crud with a long key mapper
		// to convert it.
		return restEntityCrud.readOne(id);
	}

	@POST
	@Path("/")
	@Produces(APPLICATION_JSON)
	@Consumes(APPLICATION_JSON)
	@Permissions({ 64, 67 })
	@Operation(summary = "Creates an agent group.", description = "Creates a new agent group.")
	public Response createAgentGroup(RAgentGroup entity) {
		// The posted body goes to the create merger that the provider configured on the crud.
		return restEntityCrud.create(entity);
	}

	@PUT
	@Path("/{agentGroupId}")
	@Produces(APPLICATION_JSON)
	@Consumes(APPLICATION_JSON)
	@Permissions({ 64, 67 })
	@Operation(summary = "Updates an agent group.", description = "Updates the configuration of an agent group.", responses = {
			@ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = RAgentGroup.class))) })
	public Response updateAgentGroup(@PathParam(AGENT_GROUP_ID) String id, RAgentGroup newEntity) {
		// PUT is served by patch, not by a full update. The provider builds the crud with
		// noUpdateSupport and a patch merger, so the body is combined with the stored group
		// through AgentGroupMapper.mergeWithDomainForPatch.
		return restEntityCrud.patch(id, newEntity);
	}

	@DELETE
	@Path("/{agentGroupId}")
	@Permissions({ 64, 67 })
	@Operation(summary = "Deletes an agent group.", description = "Deletes an agent group, based on the specified ID.")
	public Response deleteAgentGroup(@PathParam(AGENT_GROUP_ID) String id) {
		// Unlike the bulk delete, this endpoint declares no produced media type.
		return restEntityCrud.delete(id);
	}

	@DELETE
	@Path("/")
	@Produces(APPLICATION_JSON)
	@Permissions({ 64, 67 })
	@Operation(summary = "Deletes a list of agent groups.", description = "Deletes a list of agent groups identified by comma-separated ID list.")
	public Response multiDeleteAgentGroups(
			@Parameter(required = true) @QueryParam("ids") String ids) {

		// The ids travel as one comma-separated string; for example, ids=3,7 reaches deleteMany
		// unchanged as "3,7", and splitting and parsing happen there.
		return restEntityCrud.deleteMany(ids);
	}

	// Built by AgentGroupResourceProvider, which supplies the configured crud, rather than by the
	// container directly.
	public AgentGroupResource(final RestEntityCrud<RAgentGroup> restEntityCrud) {

		this.restEntityCrud = restEntityCrud;
	}

}
