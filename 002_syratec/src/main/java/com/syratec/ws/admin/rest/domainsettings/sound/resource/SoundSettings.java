/*
 * Exposes the domain sound settings over REST under /domain-settings/sound to callers in the
 * DomainAdmin role; both endpoints hand their work to the injected RestDataCrud and return its
 * Response unchanged.
 */
package com.syratec.ws.admin.rest.domainsettings.sound.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.sound.model.RSoundSettings;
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
@Path(SoundSettings.SERVICE_PATH)
@GZIP
@Tested
public class SoundSettings {

    public static final String SERVICE_PATH = "/domain-settings/sound";

    /**
     * Performs the read and merge; SoundSettingsResourceProvider builds it with the flag mapper
     * and patch merger and passes it in.
     */
    private final RestDataCrud<RSoundSettings> crud;

    /**
     * Marked for injection, yet the provider also calls it directly with the crud it assembles.
     */
    @Inject
    public SoundSettings(RestDataCrud<RSoundSettings> crud) {
        this.crud = crud;
    }

    /**
     * The provider registers SoundSettingsMapper.toRest as the view mapper behind this read.
     */
    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(
        summary = "Returns sound settings for the domain.",
        description = "Returns sound settings for the domain.",
        responses = @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content = @Content(
                schema = @Schema(implementation = RSoundSettings.class)
            )
        )
    )
    @Permissions({84, 64})
    public Response getSoundSettings() {
        return crud.readData();
    }

    /**
     * Although mapped to PUT, this calls patchData, so fields that are absent or null in the body
     * keep their stored value instead of being cleared; the provider turns off full update.
     */
    @PUT
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(
        summary = "Updates sound settings for the organization.",
        description = "Updates sound settings for the organization.",
        responses = @ApiResponse (
            responseCode = "200",
            description = "Successful operation.",
            content = @Content(
                schema = @Schema(implementation = RSoundSettings.class)
            )
        )
    )  
    @Permissions({84, 64})
    public Response patchSoundSettings(RSoundSettings newEntity) {
        return crud.patchData(newEntity);
    }

}
