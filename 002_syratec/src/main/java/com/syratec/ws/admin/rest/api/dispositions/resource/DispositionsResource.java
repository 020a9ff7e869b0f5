/*
 * Exposes disposition create, read, list, update and delete as JSON endpoints under /dispositions.
 * Every handler forwards straight to one RestEntityCrud and returns its result unchanged. Path ids
 * stay strings here, and any conversion happens in that CRUD. The class allows only the
 * DomainAdmin role, each method also carries a Permissions annotation, and GZIP applies to the
 * responses. The OpenAPI annotations document the endpoints and do not change their behaviour.
 */
package com.syratec.ws.admin.rest.api.dispositions.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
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
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;

@Path(DispositionsResource.SERVICE_PATH)
@RolesAllowed({"DomainAdmin"})
@OpenAPIDefinition(
    tags = {
        @Tag(
            name = DispositionsResource.SERVICE_PATH,
            description = "A disposition is used by agents to set the result of a call. Dispositions appear in reports.<p>Two types of dispositions are available:</p>"
                + "<ul>"
                + "   <li><b>System Dispositions</b> - System dispositions are provided by Five9 to help you improve the reporting results of your campaigns. You cannot remove or add system dispositions, but you can modify some of the parameters.</li>"
                + "   <li><b>Custom Dispositions</b> - Created by you and assigned to campaigns by agents. Custom dispositions can be added, changed, or removed. Each disposition may be configured with its own parameters.</li>"
                + "   <ul>"
                + "      <li>Redial</li>"
                + "      <li>Do Not Dial</li>"
                + "      <li>Final</li>"
                + "      <li>Do Not Call</li>"
                + "   </ul>"
                + "</ul>")
    }
)

@GZIP
@Tested
public class DispositionsResource {

  // Used both as the JAX-RS path and as the OpenAPI tag name, so changing it moves the endpoints
  // and renames the tag together.
  public static final String SERVICE_PATH = "/dispositions";
  // Must equal the {dispositionId} placeholder in the method paths below, or the PathParam lookups
  // would not bind.
  public static final String DISPOSITION_ID = "dispositionId";

  // Supplied through the public constructor, which DispositionResourceProvider calls directly; the
  // constructor has no @Inject annotation.
  private final RestEntityCrud<RDisposition> restEntityCrud;

  @GET
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Permissions({64, 79})
  @io.swagger.v3.oas.annotations.Operation(summary = "Returns a list of dispositions.", description = "Returns a list of all the existing dispositions.")
  public EntityListingOf<RDisposition> getDispositionList() throws Exception {
    // Returns every disposition in one listing with no paging parameters; any exception from the
    // CRUD propagates to the framework.
    return restEntityCrud.getEntityListing();
  }

  @GET
  @Path("/{dispositionId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Permissions({64, 79})
  @io.swagger.v3.oas.annotations.Operation(
      summary = "Returns a disposition.", description = "Returns details of a disposition, based on the specified ID.",
      responses = {
          @ApiResponse(
              responseCode = "200",
              description = "Successful operation.",
              content = @Content(schema = @Schema(implementation = RDisposition.class)))
      })
  public Response getDisposition(
      @PathParam(DispositionsResource.DISPOSITION_ID) String id) {
    // Passes the raw path string on; whether it is a valid key is decided inside readOne.
    return restEntityCrud.readOne(id);
  }

  @POST
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Permissions({64, 79})
  @io.swagger.v3.oas.annotations.Operation(summary = "Creates a disposition.", description = "Creates a new disposition.")
  public Response createDisposition(RDisposition entity) {
    // The body is handed on as deserialized, with no checks here.
    return restEntityCrud.create(entity);
  }

  @PUT
  @Path("/{dispositionId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Permissions({64, 79})
  @io.swagger.v3.oas.annotations.Operation(summary = "Updates a Disposition.", description = "Updates the configuration of a Disposition.")
  public Response updateDisposition(@PathParam(DISPOSITION_ID) String id, RDisposition newEntity) {
    // PUT is served by the CRUD's patch operation, so update semantics follow the merger
    // configured in the provider rather than a full replace.
    return restEntityCrud.patch(id, newEntity);
  }

  @DELETE
  @Path("/{dispositionId}")
  @Permissions({64, 79})
  @io.swagger.v3.oas.annotations.Operation(summary = "Deletes a disposition.", description = "Deletes a disposition, based on the specified ID.")
  public Response deleteDisposition(
      @PathParam(DispositionsResource.DISPOSITION_ID) String id) {
    // Single delete by path id; the Response, including any not-found outcome, comes from the
    // CRUD.
    return restEntityCrud.delete(id);
  }

  @DELETE
  @Path("/")
  @Produces(MediaType.APPLICATION_JSON)
  @Permissions({64, 79})
  @io.swagger.v3.oas.annotations.Operation(summary = "Deletes a list of dispositions.",
      description = "Deletes a list of dispositions identified by comma-separated ID list.")
  public Response multiDeleteDisposition(@Parameter(required = true) @QueryParam("ids") String ids) {
    // The comma-separated ids string is passed unsplit, for example "12,15" as one string;
    // deleteMany does the splitting and key conversion.
    return restEntityCrud.deleteMany(ids);
  }

  public DispositionsResource(
      RestEntityCrud<RDisposition> restEntityCrud) {
    this.restEntityCrud = restEntityCrud;
  }

}
