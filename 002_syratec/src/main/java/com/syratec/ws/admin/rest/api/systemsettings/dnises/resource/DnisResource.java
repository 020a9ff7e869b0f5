/*
 * Serves two read-only, gzip-encoded JSON GET endpoints under /system-settings/dnises, open only
 * to the DomainAdmin role: one lists every DNIS and the other returns a single DNIS by ID. Both
 * handlers hand the work to the RestEntityCrud given to the constructor, which is the only state
 * the resource holds.
 */
package com.syratec.ws.admin.rest.api.systemsettings.dnises.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.systemsettings.dnises.model.RDnis;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.validation.constraints.NotNull;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/system-settings/dnises")
@RolesAllowed({"DomainAdmin"})
@GZIP
@Tested
public class DnisResource {
    private static final Logger log = LoggerFactory.getLogger(DnisResource.class);
    // Same literal as the class-level @Path; nothing links the two, so changing one means changing
    // the other by hand.
    public static final String SERVICE_PATH = "/system-settings/dnises";
    // Must match the {dnisId} template variable in getDnisById's @Path, or the @PathParam binding
    // finds no value.
    public static final String DNIS_ID = "dnisId";
    private final RestEntityCrud<RDnis> restEntityCrud;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns a list of DNISes.",
            description = "Returns a list of all the existing DNISes."
    )
    @Permissions({64})
    public EntityListingOf<RDnis> getDnisList() {
        // The crud builds the whole listing, so filtering and mapping happen there, not here.
        return restEntityCrud.getEntityListing();
    }

    @GET
    @Path("/{dnisId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Returns a DNIS.",
            description = "Returns details of a DNIS, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RDnis.class))
                    )
            }
    )
    @Permissions({64})
    public Response getDnisById(@PathParam(DNIS_ID) @NotNull String id) {
        // readOne returns a complete Response, so the status code and body for a given ID are
        // decided by the crud, not by this method.
        return restEntityCrud.readOne(id);
    }

    // Takes a crud that is already configured; the resource adds no mapping or validation of its
    // own.
    public DnisResource(RestEntityCrud<RDnis> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
