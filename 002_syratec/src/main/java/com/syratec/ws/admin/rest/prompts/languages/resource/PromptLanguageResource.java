/*
 * Exposes JAX-RS endpoints for listing, reading, creating and deleting the languages of one
 * prompt, nested under the prompt's id in the URL. Every endpoint builds a child CRUD for the
 * promptId path parameter through the injected factory. It then delegates the whole operation,
 * including building the response, to that CRUD. Access requires the DomainAdmin role plus the
 * permission values in each method's annotation, and responses may be gzip-compressed.
 */
package com.syratec.ws.admin.rest.prompts.languages.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.prompts.languages.model.RPromptLanguage;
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

/**
 * REST API for prompt language.
 */
@Path(PromptLanguageResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class PromptLanguageResource {

	/**
	 * Every endpoint shares the promptId template segment; single-item operations append a
	 * languageId segment.
	 */
	public static final String SERVICE_PATH = "/prompts/{promptId}/languages";
	public static final String LANGUAGE_ID = "languageId";

	private final RestEntityCrudFactory<RPromptLanguage> restCrudFactory;

	/**
	 * A CRUD is obtained from the factory on every call, scoped to the given prompt id; the
	 * resource itself holds only the factory.
	 */
	private RestEntityCrud<RPromptLanguage> getCrud(
			String promptId) {
		return restCrudFactory.createChildCrudForParentId(promptId);
	}

	@GET
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions(value = { 64, 80 })
	@Operation(
			summary = "Returns a list of prompt languages.",
			description = "Returns a list of all the existing prompt languages.")
	public EntityListingOf<RPromptLanguage> getPromptLanguageList(
			@PathParam("promptId") String promptId) {
		return getCrud(promptId).getEntityListing();
	}

	@GET
	@Path("/{" + LANGUAGE_ID + "}/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions(value = { 64, 80 })
	@Operation(
			summary = "Returns a prompt.",
			description = "Returns details of a prompt, based on the specified ID.",
			responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
					content = @Content(schema = @Schema(implementation = RPromptLanguage.class))
			)
	)
	public Response getPromptLanguageById(
			@PathParam("promptId") String promptId,
			@PathParam(LANGUAGE_ID) String languageId) {

		// The Response comes straight from the CRUD, so its status code and body are decided
		// there.
		return getCrud(promptId).readOne(languageId);
	}

	@POST
	@Path("/")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions(value = { 64, 80 })
	@Operation(summary = "Creates a prompt language.",
			description = "Creates a new prompt language.")
	public Response createPromptLanguage(
			@PathParam("promptId") String promptId,
			RPromptLanguage promptLanguage) {

		// The JSON body is bound to RPromptLanguage and passed unchanged to the CRUD.
		return getCrud(promptId).create(promptLanguage);
	}

	@DELETE
	@Path("/{" + LANGUAGE_ID + "}")
	@Permissions(value = { 64, 80 })
	@Operation(summary = "Deletes a prompt language.",
			description = "Deletes a prompt language, based on the specified ID.")
	public Response deletePromptLanguage(
			@PathParam("promptId") String promptId,
			@PathParam(LANGUAGE_ID) String languageId) {

		// Same base path as the multi-delete below but with a languageId segment, so the two
		// DELETE methods are told apart by path rather than by query parameter.
		return getCrud(promptId).delete(languageId);
	}

	@DELETE
	@Path("/")
	@Produces(MediaType.APPLICATION_JSON)
	@Permissions(value = { 64, 80 })
	@Operation(summary = "Deletes a list of prompt languages.",
			description = "Deletes a list of prompt languages identified by comma-separated ID list.")
	public Response multiDeletePromptLanguage(
			@PathParam("promptId") String promptId,
			@Parameter(required = true) @QueryParam("ids") String languageIds) {

		// The ids query parameter arrives as one raw string, e.g. "3,7"; splitting it into
		// individual ids is left to deleteMany.
		return getCrud(promptId).deleteMany(languageIds);
	}

	public PromptLanguageResource(RestEntityCrudFactory<RPromptLanguage> restCrudFactory) {
		this.restCrudFactory = restCrudFactory;
	}

}
