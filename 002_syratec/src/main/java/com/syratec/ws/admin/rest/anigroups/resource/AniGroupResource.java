/*
 * Exposes ANI group listing, read, create, update, single delete and bulk delete as JAX-RS
 * endpoints under /ani-groups, limited to the DomainAdmin role with per-method permission checks
 * and gzip support. Each handler does no work itself and passes straight to the RestEntityCrud
 * that AniGroupResourceProvider builds. That CRUD is configured with the key mapper, the mappers,
 * the merger and the config lock. Apart from the listing, handlers return the Response objects
 * that the CRUD layer produces.
 */
package com.syratec.ws.admin.rest.anigroups.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.anigroups.model.RAniGroup;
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

@Path(AniGroupResource.SERVICE_PATH)
@OpenAPIDefinition(tags = @Tag(name = AniGroupResource.SERVICE_PATH,
      description = "<p>An ANI group is a set of ANI\u2010to\u2010area\u2010code associations." +
            " For each ANI group, only one ANI may be assigned to a prefix." +
            " Multiple prefixes may be assigned to each ANI." +
            " One ANI that is assigned to multiple area codes counts as multiple ANI\u2010to\u2010area\u2010code associations.</p>" +
            "<ul>" +
            "<li>Maximum number of ANI\u2010to\u2010area\u2010code associations per ANI Group = 100</li>" +
            "<li>Maximum number of ANI groups per domain = 20</li>" +
            "</ul>"
)
)
@RolesAllowed({"DomainAdmin"})
@GZIP
@Tested
public class AniGroupResource {
   // Base path for all endpoints, also used as the OpenAPI tag name.
   public static final String SERVICE_PATH = "/ani-groups";
   // Name of the path template variable. The @PathParam annotations below spell it as the literal
   // "aniGroupId", so the two must stay identical or the id will not bind.
   public static final String ANI_GROUP_ID = "aniGroupId";

   private final RestEntityCrud<RAniGroup> restEntityCrud;

   @Permissions({64, 84})
   @GET
   @Produces({MediaType.APPLICATION_JSON})
   @Path("/")
   @Operation(summary = "Returns a list of ANI groups.", description = "Returns a list of all the existing ANI groups.")
   public EntityListingOf<RAniGroup> getAniGroupList() {
      // Returns the listing entity itself instead of a Response, so JAX-RS serialises it with a
      // 200 status.
      return this.restEntityCrud.getEntityListing();
   }

   @Permissions({64, 84})
   @GET
   @Produces({MediaType.APPLICATION_JSON})
   @Path("/{" + ANI_GROUP_ID + "}")
   @Operation(summary = "Returns an ANI group.", description = "Returns details of an ANI group, based on the specified ID.",
         responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
               content = @Content(schema = @Schema(implementation = RAniGroup.class))))
   public Response getAniGroup(@PathParam("aniGroupId") String id) {
      return this.restEntityCrud.readOne(id);
   }

   @Permissions({64, 84})
   @POST
   @Produces({MediaType.APPLICATION_JSON})
   @Consumes({MediaType.APPLICATION_JSON})
   @Path("/")
   @Operation(summary = "Creates an ANI group.", description = "Creates a new ANI group.")
   public Response createAniGroup(RAniGroup entity) {
      return this.restEntityCrud.create(entity);
   }

   @Permissions({64, 84})
   @PUT
   @Path("/{" + ANI_GROUP_ID + "}")
   @Produces({MediaType.APPLICATION_JSON})
   @Consumes({MediaType.APPLICATION_JSON})
   @Operation(summary = "Updates an ANI group.", description = "Updates the configuration of an ANI group.",
         responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
               content = @Content(schema = @Schema(implementation = RAniGroup.class))))
   public Response updateAniGroup(@PathParam("aniGroupId") String id, RAniGroup newEntity) {
      // PUT is served by patch. The configured merger, AniGroupMapper.merge, copies only name and
      // description, so other fields in the body leave the group unchanged.
      return this.restEntityCrud.patch(id, newEntity);
   }

   @Permissions({64, 84})
   @DELETE
   @Path("/{" + ANI_GROUP_ID + "}")
   @Operation(summary = "Deletes an ANI group.", description = "Deletes an ANI group, based on the specified ID.")
   public Response deleteAniGroup(@PathParam("aniGroupId") String id) {
      return this.restEntityCrud.delete(id);
   }

   @Permissions({64, 84})
   @DELETE
   @Path("/")
   @Produces({MediaType.APPLICATION_JSON})
   @Operation(summary = "Deletes a list of ANI groups.", description = "Deletes a list of ANI groups identified by comma-separated ID list.")
   public Response multiDeleteAniGroups(@Parameter(required = true) @QueryParam("ids") String ids) {
      // The comma-separated id list is passed to deleteMany as one unsplit string.
      return this.restEntityCrud.deleteMany(ids);
   }

   // There is no @Inject here; AniGroupResourceProvider creates the instance and supplies the
   // configured CRUD.
   public AniGroupResource(RestEntityCrud<RAniGroup> restEntityCrud) {
      this.restEntityCrud = restEntityCrud;
   }

}
