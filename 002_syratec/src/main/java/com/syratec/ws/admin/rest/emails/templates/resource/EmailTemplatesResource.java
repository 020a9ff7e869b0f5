/*
 * Exposes JAX-RS endpoints under /emails/templates for listing, reading, creating, patching and
 * deleting email templates. Each method hands the raw request data straight to the injected
 * RestEntityCrud and returns its Response unchanged, so id parsing, validation and mapping all
 * happen there. The class-level annotations limit access to the DomainAdmin role and allow
 * gzip-compressed responses. Each method carries the same permission annotation. Instances are
 * created with their CRUD by EmailTemplateResourceProvider through the one public constructor.
 */
package com.syratec.ws.admin.rest.emails.templates.resource;

import com.syratec.ws.admin.rest.emails.model.REmailUploadedFile;
import com.syratec.ws.admin.rest.emails.model.REmailUploadedFileEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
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
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(EmailTemplatesResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
public class EmailTemplatesResource {

    public static final String SERVICE_PATH = "/emails/templates";
    /**
     * Path parameter name used by the id routes; it must match the {templateId} placeholders in
     * their paths.
     */
    public static final String TEMPLATE_ID = "templateId";

    private final RestEntityCrud<REmailUploadedFile> restEntityCrud;

    @Permissions(64)
    @Path("/")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns a list of email templates.",
            description = "Returns a list of all the existing email templates.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = REmailUploadedFileEntityListing.class))),
            })
    public Response getEmailTemplateList() {
        return restEntityCrud.readMany();
    }

    @Permissions(64)
    @Path("/{templateId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns an email template.",
            description = "Returns details of an email template, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = REmailUploadedFile.class))),
            })
    public Response getEmailTemplate(@PathParam(TEMPLATE_ID) String id) {
        // The id arrives as a string; converting it to a Long domain key is left to the CRUD.
        return restEntityCrud.readOne(id);
    }

    @Permissions(64)
    @Path("/")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Creates an email template.",
            description = "Creates a new email template."
    )
    public Response createEmailTemplate(REmailUploadedFile entity) {
        // The request body goes to create unchanged; filling in defaults and merging happen in the
        // CRUD.
        return restEntityCrud.create(entity);
    }

    /**
     * PUT is routed to patch rather than a full update, because the CRUD is built with
     * noUpdateSupport.
     */
    @PUT
    @Path("/{templateId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Updates individual settings of an email template.",
            description = "Updates the configuration of an email template.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = REmailUploadedFile.class))),
            })
    public Response updateEmailTemplate(@PathParam(TEMPLATE_ID) String id, REmailUploadedFile newEntity) {
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions(64)
    @Path("/{templateId}")
    @DELETE
    @Operation(summary = "Deletes an email template.",
            description = "Deletes an email template, based on the specified ID."
    )
    public Response deleteEmailTemplate(@PathParam(TEMPLATE_ID) String id) {
        // Removes a single template by its string id through the CRUD.
        return restEntityCrud.delete(id);
    }

    /**
     * Shares the path of the list GET but uses DELETE. The comma-separated ids query parameter is
     * passed as one string to deleteMany, which splits it.
     */
    @Permissions(64)
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of email templates.",
            description = "Deletes a list of email templates identified by comma-separated ID list."
    )
    public Response multiDeleteEmailTemplates(
            @Parameter(required = true) @QueryParam("ids") String ids) {
        return restEntityCrud.deleteMany(ids);
    }


    /**
     * Not injected directly; EmailTemplateResourceProvider constructs it with the prepared CRUD.
     */
    public EmailTemplatesResource(RestEntityCrud<REmailUploadedFile> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
