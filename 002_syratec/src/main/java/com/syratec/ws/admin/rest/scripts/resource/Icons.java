/*
 * Serves the icon group of one IVR script at /scripts/{scriptId}/icons for the DomainAdmin role,
 * with GET, PUT and DELETE. Each handler asks the injected factory for a new RestDataCrud bound to
 * the script id from the path, and returns that crud's Response as it is. The class holds no state
 * beyond the factory, so one instance can serve every script id. Locking, merging and mapping live
 * in the crud that IconsResourceProvider builds.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.scripts.model.RIconGroup;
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

@Path("/scripts/{scriptId}/icons")
@RolesAllowed("DomainAdmin")
@GZIP
public class Icons {

    private static final Logger log = LoggerFactory.getLogger(Icons.class);

    private static final String SUB_PATH_ICONS = "icons";

    public static final String SERVICE_PATH = "/scripts/{scriptId}/" + SUB_PATH_ICONS;

    private final RestDataCrudFactory<RIconGroup> iconCrudResourceById;

    @Inject
    public Icons(RestDataCrudFactory<RIconGroup> iconCrudResourceById) {
        this.iconCrudResourceById = iconCrudResourceById;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(
            summary="Returns icons for specified IVR script.",
            description="Returns icons for specified IVR script.",
            responses={
                    @ApiResponse(responseCode = "200", description= "Successful operation.", content= @Content(schema=@Schema(implementation=RIconGroup.class)))
            })
    @GZIP
    @Permissions({76, 64})
    public Response getIvrScriptIcons(@PathParam("scriptId") @NotNull String id) {
        return getIconsCRUD(id).readData();
    }

    @PUT
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(
            summary="Modifies IVR script icons, based on the specified script ID",
            description="Modifies IVR script icons, based on the specified script ID.")
    @Permissions({76, 64})
    @GZIP
    public Response patchIvrScriptIcons(
            @PathParam("scriptId") @NotNull String id,
            @NotNull RIconGroup icons
    ) {
        // PUT goes to patchData here, while Ownership's PUT uses updateData; the crud combines the
        // body with the stored icon value through the merger set up in IconsResourceProvider.
        return getIconsCRUD(id).patchData(icons);
    }

    @DELETE
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(
            summary="Deletes IVR script icons, based on the specified ID",
            description="Deletes IVR script icons, based on the specified ID.")
    @Permissions({76, 64})
    public Response removeIvrScriptIcons(
            @PathParam("scriptId") @NotNull String id
    ) {
        return getIconsCRUD(id).deleteData();
    }

    /**
     * A fresh crud is made for each request and scoped to the raw path id; the factory turns that
     * id into a numeric script key.
     */
    private RestDataCrud<RIconGroup> getIconsCRUD(String ivrScriptId) {
        return iconCrudResourceById.createChildCrudForParentId(ivrScriptId);
    }
}
