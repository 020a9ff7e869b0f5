/*
 * Exposes JAX-RS CRUD endpoints for the email notifications under one disposition, restricted to
 * the DomainAdmin role and gzip-enabled. Every endpoint takes the disposition id from the URL,
 * asks the injected factory for a CRUD object scoped to that disposition, and returns that
 * object's Response as is. Validation, mapping, locking and status codes all come from the
 * RestEntityCrud the factory builds, not from this class.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.resource;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.REmailNotification;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.REmailNotificationEntityListing;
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
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import lombok.RequiredArgsConstructor;

import org.jboss.resteasy.annotations.GZIP;

@Path(EmailNotificationResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@RequiredArgsConstructor
@GZIP
@Tested
public class EmailNotificationResource {

    public static final String SERVICE_PATH = "/dispositions/{dispositionId}/email-notifications";

    public static final String NOTIFICATION_ID = "notificationId";

    /**
     * The factory is the single source of CRUD objects, and each request gets a new one through
     * getCrud.
     */
    private final RestEntityCrudFactory<REmailNotification> crudResourceFactory;

    @GET
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Permissions({ 64, 79 })
    @Operation(summary = "Returns a list of email notifications.",
            description = "Returns a list of all the existing email notifications.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(
                            schema = @Schema(implementation = REmailNotificationEntityListing.class)
                    ))
            })
    public Response getEmailNotificationList(@PathParam("dispositionId") String dispositionId) {
        // Lists only the notifications of the given disposition, because the CRUD object is
        // created for that parent id.
        return getCrud(dispositionId).readMany();
    }

    @GET
    @Path("/{notificationId}")
    @Produces(APPLICATION_JSON)
    @Permissions({ 64, 79 })
    @Operation(summary = "Returns an email notification.",
            description = "Returns details of an email notification, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(
                            schema = @Schema(implementation = REmailNotification.class)
                    ))
            })
    public Response getEmailNotification(@PathParam("dispositionId") String dispositionId,
                                         @PathParam(NOTIFICATION_ID) String id) {
        // The notification id is passed through as a raw string, and the CRUD object is left to
        // convert it and handle unknown ids.
        return getCrud(dispositionId).readOne(id);
    }

    @POST
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Permissions({ 64, 79 })
    @Operation(summary = "Creates an email notification.",
            description = "Creates a new email notification.")
    public Response createEmailNotification(@PathParam("dispositionId") String dispositionId,
                                            REmailNotification entity) {
        // The request body is handed over unchanged, and validation and id assignment happen
        // inside create.
        return getCrud(dispositionId).create(entity);
    }

    @PUT
    @Path("/{notificationId}")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @Permissions({ 64, 79 })
    @Operation(summary = "Updates individual settings of an existing email notification.",
            description = "Updates the configuration of an existing email notification.")
    public Response updateEmailNotification(@PathParam("dispositionId") String dispositionId,
                                            @PathParam(NOTIFICATION_ID) String id,
                                            REmailNotification newEntity) {
        // PUT is served by patch, so only the settings present in the body are changed, matching
        // the operation summary.
        return getCrud(dispositionId).patch(id, newEntity);
    }

    @DELETE
    @Path("/{notificationId}")
    @Permissions({ 64, 79 })
    @Operation(summary = "Deletes an email notification.",
            description = "Deletes an email notification, based on the specified ID.")
    public Response deleteEmailNotification(@PathParam("dispositionId") String dispositionId,
                                            @PathParam(NOTIFICATION_ID) String id) {

        // Removes a single notification within the disposition. Unlike the bulk delete, this
        // endpoint declares no response media type.
        return getCrud(dispositionId).delete(id);
    }

    @DELETE
    @Path("/")
    @Produces(APPLICATION_JSON)
    @Permissions({ 64, 79 })
    @Operation(summary = "Deletes a list of email notification.",
            description = "Deletes a list of email notifications identified by comma-separated ID list.")
    public Response multiDeleteEmailNotification(@PathParam("dispositionId") String dispositionId,
                                                 @Parameter(required = true) @QueryParam("ids") String ids) {


        // The ids query parameter goes to deleteMany as the whole comma-separated string, for
        // example "5,7,9". Splitting and parsing it happens there.
        return getCrud(dispositionId).deleteMany(ids);
    }

    private RestEntityCrud<REmailNotification> getCrud(String restDispositionId) {
        // A new child CRUD is built on every call, so no disposition-specific state carries over
        // between requests.
        return crudResourceFactory.createChildCrudForParentId(restDispositionId);
    }
}
