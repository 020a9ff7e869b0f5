/*
 * Serves the organization's time zone dialing settings over REST under one path, limited to the
 * DomainAdmin role and with gzip-compressed responses. GET hands off to the injected crud's
 * readData and PUT to its patchData, so all reading, merging and storing happens in that crud. The
 * resource holds no other state. Its instances are built by TzDialingSettingsResourceProvider,
 * which supplies the crud.
 */
package com.syratec.ws.admin.rest.domainsettings.tzdialing.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.tzdialing.model.RTzDialingSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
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
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@SuppressWarnings({"WeakerAccess", "DefaultAnnotationParam"})
@RolesAllowed("DomainAdmin")
@Path(TzDialingSettingsResource.SERVICE_PATH)
@GZIP
@Tested
public class TzDialingSettingsResource {
    // The class-level @Path reads this constant, so changing it moves both endpoints at once.
    public static final String SERVICE_PATH = "/domain-settings/timezone-dialing";
    // Set once in the constructor and shared by both endpoints.
    private final RestDataCrud<RTzDialingSettings> crud;

    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Returns time zone dialing settings for the organization.", description = "Returns time zone dialing settings for the organization.", responses = {
            @ApiResponse(content = @Content(schema = @Schema(implementation = RTzDialingSettings.class)),
                    responseCode = "200", description = "Successful operation.")})
    public Response getTzDialingSettings() {
        // Returns whatever Response the crud builds, with no conversion added here.
        return this.crud.readData();
    }

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions(64)
    @Operation(summary = "Updates individual time zone dialing settings for the organization.", description = "Updates individual time zone dialing settings for the organization.", responses = {
            @ApiResponse(content = @Content(schema = @Schema(implementation = RTzDialingSettings.class)),
                    responseCode = "200", description = "Successful operation.")})
    public Response updateTzDialingSettings(RTzDialingSettings newEntity) {
        // The body goes to patchData unchanged, so how null or missing fields are treated depends
        // on the merger the crud was built with.
        return this.crud.patchData(newEntity);
    }

    /**
     * @param crud The instance of the crud that should be used in this instance of the resource
     */
    public TzDialingSettingsResource(RestDataCrud<RTzDialingSettings> crud) {
        this.crud = crud;
    }
}
