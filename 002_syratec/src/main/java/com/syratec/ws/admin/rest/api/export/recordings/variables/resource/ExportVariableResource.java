/*
 * Exposes one GET endpoint that returns the export recording variables as a JSON listing. All data
 * access is delegated to the RestEntityCrud received through the constructor, and the class keeps
 * no other state.
 */
package com.syratec.ws.admin.rest.api.export.recordings.variables.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RExportVariable;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.annotations.GZIP;

@Path(ExportVariableResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class ExportVariableResource {

    public static final String SERVICE_PATH = "/export/recordings/variables";

    private final RestEntityCrud<RExportVariable> restEntityCrud;

    /**
     * A caller must hold the DomainAdmin role from the class annotation as well as the permission
     * named here. The class-level GZIP annotation applies to this response.
     */
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(summary = "Returns the list of export recording variables.",
            description = "Returns the list of export recording variables that can be used to configure call recording export (e.g., filter conditions).")
    public EntityListingOf<RExportVariable> getExportRecordingVariables() {
        // Returns the whole listing from the CRUD; the method takes no paging or filter parameters
        // of its own.
        return restEntityCrud.getEntityListing();
    }

    public ExportVariableResource(RestEntityCrud<RExportVariable> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

}
