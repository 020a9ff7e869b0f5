/*
 * Serves the REST endpoints for the certificates of one SSO provider: listing, reading one,
 * creating, and deleting one or several. Every handler takes the provider id from the URL path and
 * asks the injected factory for a new CRUD scoped to that provider. It then makes a single call on
 * that CRUD and returns its Response unchanged. No state is kept between requests apart from the
 * factory itself. Role and GZIP settings are declared once on the class and cover every endpoint.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RX509PemCertificateEntityListing;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RX509PemEncodedCertificate;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@RolesAllowed({"DomainAdmin"})
@Path(SSOCertificates.SERVICE_PATH)
@GZIP
@Tested
public class SSOCertificates {

    // The {providerId} segment of this template is what each handler binds with
    // @PathParam("providerId"), so renaming it here means changing the literal in every method.
    public static final String SERVICE_PATH = "/domain-settings/single-sign-on/{providerId}/certificates";
    // Used both inside the sub-path template and in @PathParam, which keeps the two names
    // identical; changing the value changes the URL segment name too.
    public static final String CERTIFICATE_ID = "certificateId";
    // A factory rather than a ready CRUD, because the provider id is only known per request; a new
    // CRUD is derived from it on each call.
    private final RestEntityCrudFactory<RX509PemEncodedCertificate> ssoCertCrudResourceById;

    @Inject
    public SSOCertificates(RestEntityCrudFactory<RX509PemEncodedCertificate> ssoCertCrudResourceById) {
        this.ssoCertCrudResourceById = ssoCertCrudResourceById;
    }


    // Lists every certificate of the provider by calling readMany on the provider-scoped CRUD.
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({84, 64})
    @Operation(
            summary = "Returns the list of certificates of the specified SSO Provider",
            description = "Returns the list of certificates of the specified SSO provider.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RX509PemCertificateEntityListing.class)))
            }
    )
    public Response getSSOCertificates(@PathParam("providerId") String id) {

        return getSSOCertificateCRUD(id).readMany();
    }

    // Reads one certificate; certId is handed to readOne as the raw string, and key conversion is
    // left to the CRUD.
    @GET
    @Path("/{" + CERTIFICATE_ID + "}")
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({84, 64})
    @Operation(
            summary = "Returns the specified certificate of the specified SSO Provider",
            description = "Returns the specified certificate of the specified SSO Provider",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RX509PemEncodedCertificate.class)))
            }
    )
    public Response getSSOCertificate(@PathParam("providerId") String providerId, @PathParam(CERTIFICATE_ID) String certId) {
        Response response = getSSOCertificateCRUD(providerId).readOne(certId);
        return response;
    }

    // Deletes one certificate of the provider; the CRUD's Response, including any error status, is
    // returned as is.
    @DELETE
    @Path("/{" + CERTIFICATE_ID + "}")
    @Operation(
            summary = "Delete the specified certificate of the specified SSO Provider",
            description = "Delete the specified certificate of the specified SSO Provider."
    )
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({84, 64})
    public Response deleteSSOCertificate(@PathParam("providerId") String providerId, @PathParam(CERTIFICATE_ID) String certId) {

        return getSSOCertificateCRUD(providerId).delete(certId);
    }

    // Bulk delete: the ids query value is not split here but passed whole to deleteMany, which has
    // to handle the comma-separated list.
    @DELETE
    @Path("/")
    @Permissions({84, 64})
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(
            summary = "Deletes a list of SSO provider's certificates.",
            description = "Deletes a list of SSO provider's certificates identified by comma-separated ID list."
    )
    public Response multiDeleteSSOCertificates(@PathParam("providerId") String providerId,
                                                          @Parameter(required = true) @QueryParam("ids") String ids
    ) {

        return getSSOCertificateCRUD(providerId).deleteMany(ids);
    }

    // Creates a certificate under the provider; the JSON body is bound to
    // RX509PemEncodedCertificate before the CRUD's create is called.
    @POST
    @Path("/")
    @Operation(
            summary = "Creates the certificate of the specified SSO Provider",
            description = "Creates the certificate of the specified SSO Provider."
    )
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Permissions({84, 64})
    public Response createSSOCertificate(@PathParam("providerId") String providerId, RX509PemEncodedCertificate certificate) {
        return getSSOCertificateCRUD(providerId).create(certificate);
    }

    // The provider id becomes the parent id of the child CRUD.
    private RestEntityCrud<RX509PemEncodedCertificate> getSSOCertificateCRUD(String providerId) {
        // Called once per request, so with the factory built in SSOCertificatesProvider each
        // request gets a new VCC CRUD and a new REST CRUD, and nothing is cached per provider.
        return ssoCertCrudResourceById.createChildCrudForParentId(providerId);
    }

}
