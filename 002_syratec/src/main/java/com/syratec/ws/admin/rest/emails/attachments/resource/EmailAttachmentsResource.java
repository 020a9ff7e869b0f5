/*
 * Exposes email attachments as a JSON REST collection with list, read, create, update, single
 * delete and bulk delete. No handler does any work of its own; each forwards the raw request
 * values to the held RestEntityCrud, which parses ids, maps and validates items and builds the
 * Response. Access to the class is limited to the DomainAdmin role, and responses may be
 * gzip-compressed. The only constructor takes a ready crud, which the resource provider supplies.
 */
package com.syratec.ws.admin.rest.emails.attachments.resource;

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

@Path(EmailAttachmentsResource.SERVICE_PATH)
@RolesAllowed({"DomainAdmin"})
@GZIP
public class EmailAttachmentsResource {

    // The path sits under the "/emails" root, so these endpoints appear as a sub-collection of
    // email resources.
    public static final String SERVICE_PATH = "/emails/attachments";

    // The per-item path templates and the @PathParam annotations both use this constant, so the
    // placeholder and the injected parameter cannot drift apart.
    public static final String ATTACHMENT_ID = "attachmentId";

    // Every handler goes through this one crud, so its configuration decides mapping, validation,
    // locking and error responses for the whole resource.
    private final RestEntityCrud<REmailUploadedFile> restEntityCrud;

    @Permissions(64)
    @Path("/")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns a list of email attachments.",
                    description = "Returns a list of all the existing email attachments.",
                    responses = @ApiResponse(responseCode = "200",
                                             description = "Successful operation.",
                                             content = @Content(schema = @Schema(implementation = REmailUploadedFileEntityListing.class))))
    public Response getEmailAttachmentList() {
        // The response body shape comes from the crud's listing wrapper, which matches the
        // REmailUploadedFileEntityListing schema declared above.
        return restEntityCrud.readMany();
    }

    @Permissions(64)
    @Path("/{" + ATTACHMENT_ID + "}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns an email attachment.",
               description = "Returns details of an email attachment, based on the specified ID.",
               responses = @ApiResponse(responseCode = "200",
                                        description = "Successful operation.",
                                        content = @Content(schema = @Schema(implementation = REmailUploadedFile.class))))
    public Response getEmailAttachment(@PathParam(ATTACHMENT_ID) String id) {
        // The id arrives as a raw string and is converted by the crud's key mapper; the crud
        // handles ids that are unknown or fail to parse.
        return restEntityCrud.readOne(id);
    }

    @Permissions(64)
    @Path("/")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Creates an email attachment.",
               description = "Creates a new email attachment.")
    public Response createEmailAttachment(REmailUploadedFile entity) {
        // The body is passed on unchanged; the type check, validation and upload all happen
        // further down the crud chain before anything is stored.
        return restEntityCrud.create(entity);
    }

    @PUT
    @Path("/{" + ATTACHMENT_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Updates individual settings of an email attachment.",
                    description = "Updates the configuration of an email attachment.",
                    responses = @ApiResponse(responseCode = "200",
                                             description = "Successful operation.",
                                             content = @Content(schema = @Schema(implementation = REmailUploadedFile.class))))
    public Response updateEmailAttachment(@PathParam(ATTACHMENT_ID) String id, REmailUploadedFile newEntity) {
        // PUT is served by patch rather than a full replace, so the patch merger decides which
        // fields of the stored item change.
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions(64)
    @Path("/{" + ATTACHMENT_ID + "}")
    @DELETE
    @Operation(summary = "Deletes an email attachment.",
                    description = "Deletes an email attachment, based on the specified ID.")
    public Response deleteEmailAttachment(@PathParam(ATTACHMENT_ID) String id) {
        // The single id goes to the crud as a string, the same way as for reads.
        return restEntityCrud.delete(id);
    }

    @Permissions(64)
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Deletes a list of email attachments.",
                    description = "Deletes a list of email attachments identified by comma-separated ID list.")
    public Response multiDeleteEmailAttachments(@Parameter(required = true) @QueryParam("ids") String ids) {
        // The comma-separated ids string is passed on whole, and the crud does the splitting.
        return restEntityCrud.deleteMany(ids);
    }

    // The resource keeps the given crud for its whole life and holds no other state.
    public EmailAttachmentsResource(RestEntityCrud<REmailUploadedFile> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
