/*
 * Exposes JAX-RS endpoints under /unified-communications/{unifiedCommunicationId}/fields to list,
 * read and update the fields of one unified communication system. Each call resolves a REST CRUD
 * for the parent id in the path and delegates to it, so nothing is cached between requests. Id
 * parsing, lookup, merging and mapping all happen in that CRUD. Access requires the DomainAdmin
 * role plus the permission annotations, and responses may be gzip-compressed.
 */
package com.syratec.ws.admin.rest.unicom.field.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
import com.syratec.ws.admin.rest.unicom.field.model.RUniComField;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(UniComFieldResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@SatPermissions({51})
@GZIP
@Tested
public class UniComFieldResource {
    public static final String SERVICE_PATH = "/unified-communications/{unifiedCommunicationId}/fields";
    public static final String FIELD_ID = "fieldId";

    // Built by UniComFieldResourceProvider; turns a parent id into a CRUD for that parent's
    // fields.
    private final RestEntityCrudFactory<RUniComField> restEntityCrudFactory;

    @Permissions({64})
    @Produces({"application/json"})
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of unified communication system fields.",
            description = "Returns a list of all the existing unified communication fields for the specified unified communication system ID."
    )
    public EntityListingOf<RUniComField> getUniComFieldList(@PathParam("unifiedCommunicationId") String parentUniComId) {
        // Returns the parent's fields, each mapped through the CRUD's collection item mapper.
        return this.getCrud(parentUniComId).getEntityListing();
    }

    @Permissions({64})
    @Produces({"application/json"})
    @Path("/{fieldId}")
    @GET
    @Operation(summary = "Returns a unified communication field value.",
            description = "Returns a unified communication field value, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RUniComField.class)))
            }
    )
    public Response getUniComField(@PathParam("unifiedCommunicationId") String parentUniComId,
                                   @PathParam("fieldId") String id) {
        // The field id stays a string here; the CRUD's key mapper converts it, and the CRUD builds
        // the Response.
        return this.getCrud(parentUniComId).readOne(id);
    }

    @PUT
    @Path("/{fieldId}")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Permissions({64})
    @Operation(summary = "Updates the unified communication field's individual settings.",
            description = "Updates the value of a unified communication field.")
    public Response updateUniComField(@PathParam("unifiedCommunicationId") String parentUniComId,
                                      @PathParam("fieldId") String id,
                                      RUniComField newEntity) {
        // Although the endpoint is mapped to PUT, the update goes through patch. The merger then
        // copies only the value from the body, so other properties in the body, such as type or
        // name, are not written.
        return this.getCrud(parentUniComId).patch(id, newEntity);
    }


    private RestEntityCrud<RUniComField> getCrud(String parentUniComId) {
        return this.restEntityCrudFactory.createChildCrudForParentId(parentUniComId);
    }

    public UniComFieldResource(RestEntityCrudFactory<RUniComField> restEntityCrudFactory) {
        this.restEntityCrudFactory = restEntityCrudFactory;
    }
}
