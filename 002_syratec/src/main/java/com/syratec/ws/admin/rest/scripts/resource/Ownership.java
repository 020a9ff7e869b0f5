/*
 * Serves the owner of one IVR script at /scripts/{scriptId}/owner for the DomainAdmin role, with
 * GET, PUT and DELETE. Every handler builds a new crud for the path id through the injected
 * factory and returns that crud's Response unchanged. OwnershipResourceProvider sets up the
 * locking, the key conversion and the mapping between RScriptOwner and the stored ownership value.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.scripts.model.RScriptOwner;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/scripts/{scriptId}/owner")
@RolesAllowed("DomainAdmin")
@GZIP
public class Ownership {

    private static final Logger log = LoggerFactory.getLogger(Ownership.class);
    public static final String SUB_PATH_OWNER = "owner";
    public static final String SCRIPT_ID = "scriptId";

    public static final String SERVICE_PATH = "/scripts/{scriptId}/" + SUB_PATH_OWNER;

    private final RestDataCrudFactory<RScriptOwner> ownershipCrudResourceById;

    @Inject
    public Ownership(RestDataCrudFactory<RScriptOwner> ownershipCrudResourceById) {
        this.ownershipCrudResourceById = ownershipCrudResourceById;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(
            summary="Returns ownership data for specified IVR script.",
            description="Returns ownership data for specified IVR script.",
            responses={
                    @ApiResponse(responseCode = "200", description= "Successful operation.", content= @Content(schema=@Schema(implementation=RScriptOwner.class)))
            })
    @Permissions({76, 64})
    public Response getIvrScriptOwner(@PathParam("scriptId") @NotNull String id){
        return getOwnershipCRUD(id).readData();
    }

    @PUT
    @Path("/")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary="Modifies ownership data, based on the specified script ID", description="Modifies ownership data, based on the specified script ID.")
    @Permissions({76, 64})
    public Response setIvrScriptOwner(@PathParam("scriptId") @NotNull String id, @NotNull RScriptOwner owner){
        // PUT calls updateData here, while Icons uses patchData; the merger behind this crud
        // builds the new value from the request without reading the stored one.
        return getOwnershipCRUD(id).updateData(owner);
    }

    @DELETE
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary="Deletes ownership data, based on the specified ID", description="Deletes ownership data, based on the specified ID.")
    @Permissions({76, 64})
    public Response removeIvrScriptOwner(@PathParam("scriptId") @NotNull String id) {
        // Removes the ownership data for the script through the crud's delete path.
        return getOwnershipCRUD(id).deleteData();
    }

    /**
     * The raw path id is passed on, and the factory turns it into a numeric key.
     */
    private RestDataCrud<RScriptOwner> getOwnershipCRUD(String scriptId) {
        return ownershipCrudResourceById.createChildCrudForParentId(scriptId);
    }
}
