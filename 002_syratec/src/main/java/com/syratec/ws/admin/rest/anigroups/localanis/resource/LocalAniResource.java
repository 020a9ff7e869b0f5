/*
 * Exposes local ANIs as REST endpoints nested under one ANI group, for listing, reading, creating,
 * deleting one and deleting many. Each endpoint takes aniGroupId from the path, asks the factory
 * for a CRUD scoped to that group, and delegates the whole operation to it. The class offers no
 * update endpoint.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.anigroups.localanis.model.RLocalAni;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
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
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(LocalAniResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class LocalAniResource {

    public static final String SERVICE_PATH = "/ani-groups/{aniGroupId}/anis";

    public static final String ANI_ID = "aniId";

    private final RestEntityCrudFactory<RLocalAni> crudFactory;

    @Permissions({64, 84})
    @Produces("application/json")
    @Path("/")
    @GET
    @Operation(summary = "Returns a list of local ANIs.", description = "Returns a list of all the existing local ANIs.")
    public EntityListingOf<RLocalAni> getLocalAniList(@PathParam("aniGroupId") String aniGroupId) {
        return getLocalAniCrud(aniGroupId).getEntityListing();
    }

    /**
     * A new group-scoped CRUD is requested on every call, and no instance is kept between
     * requests.
     */
    private RestEntityCrud<RLocalAni> getLocalAniCrud(String aniGroupId) {
        return crudFactory.createChildCrudForParentId(aniGroupId);
    }

    @Permissions({64, 84})
    @Produces("application/json")
    @Path("/{" + ANI_ID + "}")
    @GET
    @Operation(summary = "Returns a local ANI.", description = "Returns details of a local ANI, based on the " +
            "specified ID.", responses = @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = RLocalAni.class))))
    public Response getLocalAni(@PathParam("aniGroupId") String aniGroupId, @PathParam(ANI_ID) String id) {
        // The CRUD builds the whole Response, including the status for an unknown id.
        return getLocalAniCrud(aniGroupId).readOne(id);
    }

    @Permissions({64, 84})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("/")
    @POST
    @Operation(summary = "Creates a local ANI.", description = "Creates a new local ANI.")
    public Response createLocalAni(@PathParam("aniGroupId") String aniGroupId, RLocalAni entity) {
        return getLocalAniCrud(aniGroupId).create(entity);
    }

    @Permissions({64, 84})
    @Path("/{" + ANI_ID + "}")
    @DELETE
    @Operation(summary = "Deletes a local ANI.", description = "Deletes a local ANI, based on the specified ID.")
    public Response deleteLocalAni(@PathParam("aniGroupId") String aniGroupId, @PathParam(ANI_ID) String id) {
        return getLocalAniCrud(aniGroupId).delete(id);
    }

    @Permissions({64, 84})
    @Path("/")
    @DELETE
    @Produces("application/json")
    @Operation(summary = "Deletes a list of local ANIs.", description = "Deletes a list of local ANIs identified by comma-separated ID list.")
    public Response multiDeleteLocalAnis(@PathParam("aniGroupId") String aniGroupId,
                                         @Parameter(required = true) @QueryParam("ids") String ids) {
        // The raw comma-separated string is passed through as is, and splitting and parsing it is
        // left to deleteMany.
        return getLocalAniCrud(aniGroupId).deleteMany(ids);
    }

    public LocalAniResource(RestEntityCrudFactory<RLocalAni> crudFactory) {
        this.crudFactory = crudFactory;
    }

}
