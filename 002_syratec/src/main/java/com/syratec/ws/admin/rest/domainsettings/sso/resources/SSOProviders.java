/*
 * Serves the REST endpoints that list, read, create, update and delete SSO identity providers
 * under a fixed path. All handlers share one RestEntityCrud, injected once, and make a single call
 * on it, returning its Response unchanged. Unlike the certificate resource, no per-request CRUD is
 * built, because providers are top-level entities without a parent id. Certificates of a provider
 * are served by SSOCertificates, whose path extends this one with /{providerId}/certificates.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.locales.model.RLocale;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RSSOProvider;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed({"DomainAdmin"})
@Path(SSOProviders.SERVICE_PATH)
@GZIP
@Tested
public class SSOProviders {

    // Prefix of the nested certificate path used by SSOCertificates, so changing it moves only the
    // provider endpoints unless that path is changed as well.
    public static final String SERVICE_PATH = "/domain-settings/single-sign-on";
    // Shared by the path templates and @PathParam so the bound segment name always matches.
    public static final String PROVIDER_ID = "providerId";
    // One CRUD instance serves all requests, so it is shared across concurrent calls.
    private final RestEntityCrud<RSSOProvider> crud;

    // Receives the REST CRUD built by SSOProvidersResourceProvider.
    @Inject
    public SSOProviders(RestEntityCrud<RSSOProvider> crud) {
        this.crud = crud;
    }

    // Lists every provider through readMany.
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns available Single Sign-On Identity Providers",
            description = "Returns available Single Sign-On Identity Providers",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocale.class)))
            }
    )
    @Permissions({84, 64})
    public Response getSSOProviders() {
        return crud.readMany();
    }

    // @NotNull asks for a non-null id; the string is passed to readOne unchanged.
    @GET
    @Path("/{" + PROVIDER_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns a Single Sign-On Identity Provider.",
            description = "Returns a Single Sign-On Identity Provider, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocale.class)))
            }
    )
    @Permissions({84, 64})
    public Response getSSOProviderById(@PathParam(PROVIDER_ID) @NotNull String id) {
        return crud.readOne(id);
    }

    // Creates a provider from the JSON body; filling in defaults is up to the CRUD's configured
    // default item factory.
    @POST
    @Path("/")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Create new Single Sign-On Identity Providers",
            description = "Create new Single Sign-On Identity Providers",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocale.class)))
            }
    )
    @Permissions({84, 64})
    public Response createSSOProvider(RSSOProvider config) {
        return crud.create(config);
    }

    // Although mapped to PUT, it calls patch, so the body is merged into the stored item by the
    // configured merger rather than replacing it wholesale.
    @PUT
    @Path("/{" + PROVIDER_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns a Single Sign-On Identity Provider.",
            description = "Returns a Single Sign-On Identity Provider, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocale.class)))
            }
    )
    @Permissions({84, 64})
    public Response patchSSOProvider(@PathParam(PROVIDER_ID) @NotNull String id, RSSOProvider config) {
        return crud.patch(id, config);
    }

    // Deletes the single provider named in the path.
    @DELETE
    @Path("/{" + PROVIDER_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Delete a Single Sign-On Identity Provider.",
            description = "Delete a Single Sign-On Identity Provider, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RLocale.class)))
            }
    )
    @Permissions({84, 64})
    public Response deleteSSOProviderById(@PathParam(PROVIDER_ID) @NotNull String id) {
        return crud.delete(id);
    }

    // Bulk delete on the collection path: the ids query string goes to deleteMany unsplit, and
    // that call handles the comma-separated list.
    @Permissions({84, 64})
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of Single Sign-On Identity Providers.",
            description = "Deletes a list of Single Sign-On Identity Providers identified by comma-separated ID list."
    )
    public Response multiDeleteSSOProviders(@Parameter(required = true) @QueryParam("ids") String ids) {
        return crud.deleteMany(ids);
    }

}
