/*
 * Exposes web connectors over JAX-RS at /web-connectors with list, read, create, update, single
 * delete and bulk delete endpoints. Every endpoint is a thin pass-through to the injected
 * RestEntityCrud, which builds the response; the resource itself does no validation, id parsing or
 * error mapping. Access needs the DomainAdmin role at class level plus the per-method @Permissions
 * codes. Responses may be gzip-compressed through the RESTEasy GZIP annotation, and the OpenAPI
 * annotations describe the API for generated documentation.
 */
package com.syratec.ws.admin.rest.connectors.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.connectors.model.RWebConnector;
import com.syratec.ws.admin.rest.connectors.model.RWebConnectorEntityListing;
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
import javax.inject.Inject;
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

@Path(ConnectorResource.SERVICE_PATH)
@RolesAllowed({"DomainAdmin"})
@OpenAPIDefinition(tags = {
    @Tag(name = "/web-connectors",
            description = "<p>Connectors are URLs used to automate tasks such as looking up a customer record or completing a form. "
                    + "Connectors help agents find information or trigger an action in campaigns in which connectors are defined.</p>"
                    + "<p>If you are using Five9 Omnichannel, you can use connectors to pass custom parameters to third-party systems "
                    + "to augment interactions like chat and email.</p>"
                    + "<p>Two types of web-connectors are available:"
                    + "<ul>"
                    + "   <li><b>CLASSIC</b> - Legacy web-connector implementation that only supports GET and POST HTTP methods.</li>"
                    + "   <li><b>ADVANCED</b> - An improved implementation of web-connectors that supports GET, POST, PUT, DELETE, PATCH HTTP methods, request authorization and much more.</li>"
                    + "</ul></p>")})
@GZIP
@Tested
public class ConnectorResource {

	static public final String SERVICE_PATH = "/web-connectors";
	// Shared by every path template and every @PathParam, so the placeholder name and the injected
	// argument cannot drift apart.
	public static final String WEB_CONNECTOR_ID = "webConnectorId";
	// Every endpoint delegates to this crud.
	private final RestEntityCrud<RWebConnector> restEntityCrud;

	@Inject
	public ConnectorResource(RestEntityCrud<RWebConnector> restEntityCrud) {
		// The resource can be created by injection or by ConnectorResourceProvider, which passes
		// in a crud wired for web connectors.
		this.restEntityCrud = restEntityCrud;
	}

	/**
	 * Endpoint used to get a list of all WebConnectors
	 */
	@GET
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions({78, 64})
	@Operation(summary = "Returns a list of web connectors.",
			description = "Returns a list of all the existing web connectors.")
	public RWebConnectorEntityListing getWebConnectorList() {
		// The generic listing is unwrapped, and its entities are rewrapped in the
		// connector-specific listing type this endpoint returns.
		EntityListingOf<RWebConnector> entityListing = restEntityCrud.getEntityListing();
		return RWebConnectorEntityListing.of(entityListing.getEntities());
	}

	/**
	 * Endpoint to read a single WebConnector
	 */
	@GET
	@Path("/{" + WEB_CONNECTOR_ID + "}")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions({78, 64})
	@Operation(summary = "Returns a web connector.",
			description = "Returns details of a web connector, based on the specified ID.",
			responses =
					@ApiResponse(responseCode = "200", description = "Successful operation.",
							content = @Content(schema = @Schema(implementation = RWebConnector.class))))
	public Response getWebConnector(@PathParam(WEB_CONNECTOR_ID) String id) {
		// The id stays a raw string here; converting it to a key and answering for an unknown id
		// are left to the crud.
		return restEntityCrud.readOne(id);
	}

	/**
	 * Endpoint to create a WebConnector
	 */
	@POST
	@Path("/")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions({78, 64})
	@Operation(summary = "Creates a web connector.",
			description = "Creates a new web connector.")
	public Response createWebConnector(RWebConnector entity) {
		// The request body is forwarded as is; the resource adds no checks of its own before
		// creation.
		return restEntityCrud.create(entity);
	}

	/**
	 * Endpoint to update a WebConnector
	 */
	@PUT
	@Path("/{" + WEB_CONNECTOR_ID + "}")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@Permissions({78, 64})
	@Operation(summary = "Updates a web connector.",
			description = "Updates the configuration for a web connector.")
	public Response updateWebConnector(@PathParam(WEB_CONNECTOR_ID) String id,
			RWebConnector newEntity) {
		// PUT is routed to the crud's patch operation, not to a full replace.
		return restEntityCrud.patch(id, newEntity);
	}

	/**
	 * Endpoint to delete a WebConnector
	 */
	@DELETE
	@Path("/{" + WEB_CONNECTOR_ID + "}")
	@Permissions({78, 64})
	@Operation(summary = "Deletes a web connector.",
			description = "Deletes a web connector, based on the specified ID.")
	public Response deleteWebConnector(@PathParam(WEB_CONNECTOR_ID) String id) {
		// Returns the crud's response directly; unlike the bulk delete, this endpoint declares no
		// @Produces type.
		return restEntityCrud.delete(id);
	}

	/**
	 * Endpoint to delete the ids given in the "ids" query param
	 */
	@DELETE
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions({78, 64})
	@Operation(summary = "Deletes a list of web connectors.",
			description = "Deletes a list of web connectors identified by comma-separated ID list.")
	public Response multiDeleteWebConnector(@Parameter(required = true) @QueryParam("ids") String ids) {
		// The comma-separated ids string is forwarded without splitting; required is set only in
		// the OpenAPI parameter description.
		return restEntityCrud.deleteMany(ids);
	}
}
