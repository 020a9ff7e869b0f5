/*
 * Serves REST endpoints under /unified-communications for listing, reading and updating the
 * domain's unified communication systems. Every handler hands its work to one RestEntityCrud given
 * to the constructor, so loading, key conversion, locking and mapping all happen there. The class
 * is limited to the DomainAdmin role and uses GZIP on its responses. UniComResourceProvider builds
 * the only instance it creates, wired with UniComMapper and a Long key mapper.
 */
package com.syratec.ws.admin.rest.unicom.resource;

import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.security.model.SatPermissions;
import com.syratec.ws.admin.rest.unicom.model.RUniCom;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(UniComResource.SERVICE_PATH)
@OpenAPIDefinition(tags =
        @Tag(name = UniComResource.SERVICE_PATH, description = "Enables managing Unified Communication systems for the domain."))
@RolesAllowed("DomainAdmin")
@SatPermissions(51)
@GZIP
public class UniComResource {

    public static final String SERVICE_PATH = "/unified-communications";
    public static final String UNIFIED_COMMUNICATION_ID = "unifiedCommunicationId";
    public static final String ID_PATH_PARAM = "unifiedCommunicationId";
    /**
     * Holds all entity logic for this resource. It is set once by the constructor and shared by
     * all three handlers.
     */
    private final RestEntityCrud<RUniCom> restEntityCrud;

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of all the unified communications for the domain.",
            description = "Returns a list of all the unified communications for the domain."
    )
    public EntityListingOf<RUniCom> getUnifiedCommunicationList() {
        // Takes no filter or paging input and returns the crud's full listing for the domain.
        return restEntityCrud.getEntityListing();
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + UNIFIED_COMMUNICATION_ID + "}")
    @GET
    @Operation(
            summary = "Returns information about the specified unified communication.",
            description = "Returns the configuration of a unified communication, based on the specified ID.",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RUniCom.class)))
    )
    public Response getUnifiedCommunication(
            @PathParam(ID_PATH_PARAM)
            String id
    ) {
        // The id is passed on as raw path text. The crud turns it into a Long key through the
        // longKeyMapper that the provider sets up.
        return restEntityCrud.readOne(id);
    }

    @PUT
    @Path("/{" + UNIFIED_COMMUNICATION_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(
            summary = "Updates unified communication's individual fields.",
            description = "Updates the configuration of a unified communication, based on the specified ID.",
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(schema = @Schema(implementation = RUniCom.class)))
    )
    public Response updateUnifiedCommunication(
            @PathParam(ID_PATH_PARAM)
                    String id,
            RUniCom newEntity
    ) {
        // Although mapped to PUT, this performs a patch. The crud merges the body through
        // UniComMapper.merge, which copies only the enabled flag onto the stored entity.
        return restEntityCrud.patch(id, newEntity);
    }

    /**
     * The constructor is not annotated for injection. UniComResourceProvider calls it with a fully
     * built crud.
     */
    public UniComResource(RestEntityCrud<RUniCom> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
