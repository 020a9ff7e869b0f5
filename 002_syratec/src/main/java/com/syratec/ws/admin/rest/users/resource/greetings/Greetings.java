/*
 * Serves one user's voicemail greeting under /users/{userId}/greeting with GET, PUT and DELETE.
 * Unlike Users, it holds a factory rather than a CRUD. Each request asks RestDataCrudFactory for a
 * child CRUD bound to the userId from the path, calls readData, updateData or deleteData on it,
 * and returns that Response unchanged.
 */
package com.syratec.ws.admin.rest.users.resource.greetings;

import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.users.model.RGreeting;
import com.syratec.ws.admin.rest.users.resource.Users;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(Greetings.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
public class Greetings {

    public static final String SERVICE_PATH = "/users/{" + Users.USER_ID + "}/greeting";
    /**
     * Produces one RestDataCrud per user id string; GreetingsResourceProvider supplies the
     * implementation.
     */
    private final RestDataCrudFactory<RGreeting> greetingCrudResourceById;

    @Inject
    public Greetings(RestDataCrudFactory<RGreeting> greetingCrudResourceById) {
        this.greetingCrudResourceById = greetingCrudResourceById;
    }

    @GET
    @Path("/")
    @Produces({"application/json"})
    @Operation(summary = "Returns the voicemail greeting of the specified user",
            description = "Returns the voicemail greeting of the specified user.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RGreeting.class))
                    )
            })
    @Permissions({65, 64})
    @GZIP
    public Response getUserGreeting(@PathParam(Users.USER_ID) String id) {
        return getGreetingsCRUD(id).readData();
    }

    @DELETE
    @Path("/")
    @Operation(
            summary = "Deletes the specified user’s greeting, setting it back to empty",
            description = "Deletes the specified user’s greeting, setting it back to empty.")
    @Produces({"application/json"})
    @Permissions({65, 64})
    public Response removeUserGreeting(@PathParam(Users.USER_ID) String id) {
        return getGreetingsCRUD(id).deleteData();
    }

    /**
     * No POST exists; this PUT both creates and replaces the greeting.
     */
    @PUT
    @Path("/")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @Operation(summary = "Creates new or replace existent greeting for the specified user",
            description = "Creates new or replace existent greeting for the specified user.")
    @Permissions({65, 64})
    @GZIP
    public Response setUserGreeting(@PathParam(Users.USER_ID) String id, RGreeting greeting) {
        return getGreetingsCRUD(id).updateData(greeting);
    }

    /**
     * The value is the user id from the path.
     */
    private RestDataCrud<RGreeting> getGreetingsCRUD(String userId) {
        // A fresh child CRUD is made on every request, so this class keeps no greeting or user
        // state between requests.
        return greetingCrudResourceById.createChildCrudForParentId(userId);
    }

}
