/*
 * Exposes the /users REST endpoints for listing, fetching, creating, replacing and deleting users,
 * one or several at once. Each method passes its path id, query string or JSON body unchanged to
 * the injected RestEntityCrud<RUser> and returns that call's Response as is. Id parsing, mapping
 * and status codes therefore all live in the CRUD. Every endpoint needs the DomainAdmin role plus
 * the permissions listed on it, and RESTEasy may gzip the responses.
 */
package com.syratec.ws.admin.rest.users.resource;

import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.users.model.RUser;
import com.syratec.ws.admin.rest.users.model.RUserEntityListing;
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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(Users.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@OpenAPIDefinition(
        tags = {
                @Tag(name = "/users", description = "Enables managing users")
        }
)
@GZIP
public class Users {

    /**
     * The Service path to be used to uniquely address Class.
     */
    public static final String SERVICE_PATH = "/users";
    // Path parameter name shared with Greetings, whose path nests under /users/{userId}; renaming
    // it changes both routes.
    public static final String USER_ID = "userId";

    // Holds all the behaviour; each endpoint below is a single delegation to it.
    private final RestEntityCrud<RUser> restEntityCrud;

    @Inject
    public Users(RestEntityCrud<RUser> crudResource) {
        this.restEntityCrud = crudResource;
    }

    @GET
    @Path("/")
    @Produces({"application/json"})
    @Permissions({65, 64})
    @Operation(summary = "Returns a list of users",
            description = "Returns a list of all the existing users.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RUserEntityListing.class))
                    )
            })
    public Response getUsers() {
        return restEntityCrud.readMany();
    }

    // The id stays a string here; converting it to the domain Long key is left to readOne.
    @GET
    @Path("/{" + USER_ID + "}")
    @Produces({"application/json"})
    @Permissions({65, 64})
    @Operation(summary = "Returns a user by id",
            description = "Returns details of a user, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RUser.class))
                    )
            })
    public Response getUser(@PathParam(USER_ID) String id) {
        return restEntityCrud.readOne(id);
    }

    // The JSON body is deserialized into RUser before create is called, and no id comes from the
    // path.
    @POST
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("/")
    @Permissions({65, 64})
    @Operation(summary = "Creates a user",
            description = "Creates a user.")
    public Response createUser(RUser entity) {
        return restEntityCrud.create(entity);
    }

    // PUT is the only update route, because UserResourceProvider builds the CRUD with
    // noPatchSupport, so there is no PATCH method.
    @PUT
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @Path("/{" + USER_ID + "}")
    @Permissions({65, 64})
    @Operation(summary = "Modifies a user, based on the specified ID",
            description = "Modifies a user, based on the specified ID.")
    public Response updateUser(@PathParam(USER_ID) String id, RUser newEntity) {
        return restEntityCrud.update(id, newEntity);
    }

    // Single-id delete; it differs from multiDeleteUsers only by the path id segment.
    @Path("/{" + USER_ID + "}")
    @DELETE
    @Produces({"application/json"})
    @Permissions({65, 64})
    @Operation(summary = "Deletes a user, based on the specified ID",
            description = "Deletes a user, based on the specified ID.")
    public Response deleteUser(@PathParam(USER_ID) String id) {
        return restEntityCrud.delete(id);
    }

    // Shares the root path with the list GET. It is told apart from deleteUser by having no path
    // id, and the raw comma-separated ids string reaches deleteMany without being split here.
    @DELETE
    @Path("/")
    @Permissions({65, 64})
    @Produces({"application/json"})
    @Operation(summary = "Deletes a list of users.",
            description = "Deletes a list of users identified by comma-separated ID list.")
    public Response multiDeleteUsers(@Parameter(required = true) @QueryParam("ids") String ids) {
        return restEntityCrud.deleteMany(ids);
    }

}
