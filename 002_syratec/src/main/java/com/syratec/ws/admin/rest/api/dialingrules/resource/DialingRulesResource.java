/*
 * Exposes dialing rules over JAX-RS at /dialing-rules with list, read, create, update and delete
 * operations. Every operation needs the DomainAdmin role through the class-level RolesAllowed, and
 * responses may be gzip-compressed. Each method hands its input straight to the RestEntityCrud,
 * which builds the Response. The OpenAPI annotations only document the endpoints; the behaviour
 * comes from the CRUD object that DialingRulesResourceProvider wires up.
 */
package com.syratec.ws.admin.rest.api.dialingrules.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dialingrules.model.RDialingRule;
import com.syratec.ws.admin.rest.api.dialingrules.model.RDialingRuleEntityListing;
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

/**
 * Provides access to the dialing rules.
 */
@Path(DialingRulesResource.SERVICE_PATH)
@OpenAPIDefinition(tags = @Tag(name = DialingRulesResource.SERVICE_PATH, description = "" +
        "<p>Dialing rules prevent the VCC from calling contacts in specified states or regions during a specified time " +
        "range. The rules may be applied to the time zone of a phone number or to the fixed time zone. The rules may " +
        "be applied to manual calls. Time zone for the rules can be defined as the following:</p> " +
        "<ul> " +
        "<li>Area code + prefix of the phone number to be dialed;</li> " +
        "<li>Alphanumeric postal code;</li> " +
        "<li>State;</li> " +
        "</ul> " +
        "<p>To apply dialing rules to campaigns, one must enable dialing by state rules for a particular campaign.</p>"))
@RolesAllowed("DomainAdmin")
@GZIP
@Tested
public class DialingRulesResource {

    /**
     * Used both as the resource path and as the OpenAPI tag name, so the two always match.
     */
    public static final String SERVICE_PATH = "/dialing-rules";
    private static final String DIALING_RULE_ID = "dialingRuleId";

    /**
     * Does all the work for this resource; it is set once in the constructor.
     */
    private final RestEntityCrud<RDialingRule> restEntityCrud;

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/")
    @GET
    @Operation(
            summary = "Returns a list of Dialing Rules.",
            description = "Returns a list of all the existing Dialing Rules.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(implementation = RDialingRuleEntityListing.class)
                    )
            )
    )
    public Response getDialingRuleList() {
        // Returns every dialing rule; this endpoint takes no paging or filtering parameters.
        return restEntityCrud.readMany();
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{" + DIALING_RULE_ID + "}")
    @GET
    @Operation(
            summary = "Returns a Dialing Rule.",
            description = "Returns details of a Dialing Rule, based on the specified ID.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(implementation = RDialingRule.class)
                    )
            )
    )
    public Response getDialingRule(@PathParam(DIALING_RULE_ID) String id) {
        // The id arrives as a string, and restEntityCrud converts it to its key type; in the
        // provider's wiring that type is Long.
        return restEntityCrud.readOne(id);
    }

    @Permissions(64)
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(
            summary = "Creates a Dialing Rule.",
            description = "Creates a new Dialing Rule."
    )
    public Response createDialingRule(RDialingRule entity) {
        // The JSON body is bound to RDialingRule; default values and merging for new rules come
        // from the CRUD built by the provider.
        return restEntityCrud.create(entity);
    }

    @Permissions(64)
    @Path("/{" + DIALING_RULE_ID + "}")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Updates a Dialing Rule.",
            description = "Updates the configuration of a Dialing Rule.",
            responses = @ApiResponse(
                    responseCode = "200",
                    description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(implementation = RDialingRule.class)
                    )
            )
    )
    public Response updateDialingRule(@PathParam(DIALING_RULE_ID) String id, RDialingRule newEntity) {
        // Although exposed as PUT, this calls patch: the provider wires noUpdateSupport together
        // with a patch merger, so the request goes through DialingRuleMapper.mergeForPatch rather
        // than through a replacing update.
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions(64)
    @Path("/{" + DIALING_RULE_ID + "}")
    @DELETE
    @Operation(
            summary = "Deletes a Dialing Rule.",
            description = "Deletes a Dialing Rule, based on the specified ID."
    )
    public Response deleteDialingRule(@PathParam(DIALING_RULE_ID) String id) {
        // Deletes a single rule by its path id; restEntityCrud builds the resulting Response.
        return restEntityCrud.delete(id);
    }

    @Permissions(64)
    @Path("/")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Deletes a list of Dialing Rules.",
            description = "Deletes a list of Dialing Rules identified by comma-separated ID list."
    )
    public Response multiDeleteDialingRules(@Parameter(required = true) @QueryParam("ids") String ids) {
        // ids is passed on as one unparsed string, so splitting the comma-separated list and
        // converting each key happen inside deleteMany.
        return restEntityCrud.deleteMany(ids);
    }

    /**
     * The provider supplies a CRUD that is already fully configured, so this class holds no other
     * state.
     */
    public DialingRulesResource(RestEntityCrud<RDialingRule> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
