/*
 * JAX-RS resource serving X509 certificates under /certificates: listing, reading one, creating,
 * deleting one and deleting several by ID. Every endpoint is a single call into the shared
 * RestEntityCrud supplied at construction, which does the work and builds the response. The class
 * is limited to the DomainAdmin role, and each method also carries the same @Permissions value.
 * Responses are GZIP-compressed.
 */
package com.syratec.ws.admin.rest.certificates.resource;

import com.syratec.ws.admin.rest.certificates.model.RCertificate;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.security.RolesAllowed;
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

/**
 * The path constant is reused as the OpenAPI tag name, so the documentation group and the URL stay
 * the same string.
 */
@Path(CertificateResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@OpenAPIDefinition(
        tags = {
                @Tag(name = CertificateResource.SERVICE_PATH, description = "<p>Manages security certificates for secure connections.</p>")
        }
)
@GZIP
public class CertificateResource {

    public static final String SERVICE_PATH = "/certificates";
    // Must equal the variable name inside the {certificateId:...} path templates, or the
    // @PathParam lookups would get no value.
    public static final String CERTIFICATE_ID = "certificateId";


    // Only state of the resource; every endpoint delegates to it, so its configuration decides
    // mapping, locking and keys.
    private final RestEntityCrud<RCertificate> restEntityCrud;

    @GET
    @Path("/")
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns a list of X509 certificates.",
            description = "Returns a list of all the existing X509 certificates."
    )
    public EntityListingOf<RCertificate> getCertificateList() {
        // Returns the listing object directly; JSON serialization happens in the JAX-RS layer.
        return restEntityCrud.getEntityListing();
    }

    // matches any certificate ID except "settings"
    @GET
    @Path("/{certificateId:^(?:(?!settings$).)*$}")
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Returns a X509 certificate.",
            description = "Returns details of an X509 certificate, based on the specified ID.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RCertificate.class)
                            )
                    )
            }
    )
    public Response getCertificate(@PathParam(CERTIFICATE_ID) String id) {
        // The negative lookahead is tested at each character, so an ID that ends in "settings"
        // (for example "mysettings") is not matched by this template either.
        return restEntityCrud.readOne(id);
    }

    @POST
    @Path("/")
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Creates an X509 certificate.",
            description = "Creates a new X509 certificate."
    )
    public Response createCertificate(RCertificate entity) {
        return restEntityCrud.create(entity);
    }

    // Uses the same pattern as the single read, so a "settings" segment is never taken as an ID to
    // delete.
    @DELETE
    @Path("/{certificateId:^(?:(?!settings$).)*$}")
    @Permissions(64)
    @Operation(
            summary = "Deletes an X509 certificate.",
            description = "Deletes an X509 certificate, based on the specified ID."
    )
    public Response deleteCertificate(@PathParam(CERTIFICATE_ID) String id) {
        return restEntityCrud.delete(id);
    }

    @DELETE
    @Path("/")
    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of X509 certificates.",
            description = "Deletes a list of X509 certificates identified by comma-separated ID list."
    )
    public Response multiDeleteCertificates(@Parameter(required = true) @QueryParam("ids") String ids) {
        // The comma-separated string goes through unsplit; deleteMany handles parsing and any
        // empty entries.
        return restEntityCrud.deleteMany(ids);
    }

    // CertificateResourceProvider is the caller, passing a crud it has already fully built.
    public CertificateResource(RestEntityCrud<RCertificate> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
