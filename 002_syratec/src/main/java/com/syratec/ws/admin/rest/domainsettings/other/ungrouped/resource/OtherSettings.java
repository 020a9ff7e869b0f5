/*
 * Exposes the domain's "other" settings as a JSON REST resource that only the DomainAdmin role can
 * reach, with a GET that reads the current settings and a PUT that applies an update. Both
 * handlers hand off to one injected RestDataCrud, so reading, merging, validation and the response
 * body all come from how that crud was built. In this package OtherSettingsResourceProvider builds
 * it.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.model.ROtherDomainSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed("DomainAdmin")
@Path(OtherSettings.SERVICE_PATH)
@GZIP
@Tested
public class OtherSettings {
    public static final String SERVICE_PATH = "/domain-settings/other";

    /**
     * Used by both handlers and is the class's only state, so the resource adds no per-request
     * state of its own.
     */
    private final RestDataCrud<ROtherDomainSettings> crud;

    @Inject
    public OtherSettings(RestDataCrud<ROtherDomainSettings> crud) {
        this.crud = crud;
    }

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns settings for the domain.",
            description = "Returns settings for the domain.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(
                                    implementation = ROtherDomainSettings.class
                            )
                    )
            )
    )
    @Permissions({84, 64})
    public Response getOtherSettings() {
        // The crud produces the whole Response, status and body included; this method adds
        // nothing.
        return crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(
            summary = "Updates settings for the organization.",
            description = "Updates settings for the organization.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(
                                    implementation = ROtherDomainSettings.class
                            )
                    )
            )
    )
    @Permissions({84, 64})
    public Response patchOtherSettings(ROtherDomainSettings newEntity) {
        // Despite the PUT verb, the body goes to patchData, the crud's update path, which the
        // provider builds with OtherSettingsMapper.merge.
        return crud.patchData(newEntity);
    }
}
