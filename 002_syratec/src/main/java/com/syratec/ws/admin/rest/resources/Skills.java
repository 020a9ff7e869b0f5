/*
 * Serves skills under /skills, gzip-compressed and limited to DomainAdmin. Each endpoint forwards
 * to one injected RestEntityCrud for RSkill, chosen by the SkillsInjector qualifier, and returns
 * its Response unchanged. Updates go through patch rather than update, so how a request body is
 * merged is decided by the crud object's patch method.
 */
package com.syratec.ws.admin.rest.resources;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.SkillsInjector;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.skill.model.RSkill;
import com.syratec.ws.admin.rest.skill.model.RSkillEntityListing;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class-level path repeats the literal held in SERVICE_PATH, so the two must be kept in step.
 */
@Path("/skills")
@RolesAllowed("DomainAdmin")
@GZIP
@OpenAPIDefinition(tags = @Tag(name = "/skills", description = "Skills API allows read skills."))
@Tested
public class Skills {
    private static final Logger log = LoggerFactory.getLogger(Skills.class);
    public static final String SERVICE_PATH = "/skills";
    /**
     * Must match the "{skillId}" text in the path templates below for the id parameters to bind.
     */
    public static final String SKILL_ID = "skillId";
    /**
     * Shared by every endpoint; all status and persistence decisions are made there.
     */
    private final RestEntityCrud<RSkill> restEntityCrud;

    @Inject
    public Skills(@SkillsInjector RestEntityCrud<RSkill> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a list of skills.",
            description = "Returns a list of all the existing skills.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RSkillEntityListing.class)
                            ))
            })
    @Permissions({
            // The read endpoints list this pair of codes in one order, and the write endpoints
            // list the same pair reversed.
            66,
            64
    })
    public Response getSkills() {
        // readMany builds the whole Response; its body is documented as RSkillEntityListing.
        return restEntityCrud.readMany();
    }

    @GET
    @Path("/{skillId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Returns a skill.",
            description = "Returns details of a skill, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RSkill.class)
                            ))
            })
    @Permissions({
            66,
            64
    })
    public Response getSkillById(@PathParam(SKILL_ID) @NotNull String id) {
        // Only this read method marks the id NotNull; the update and delete methods take the id
        // without that annotation.
        return restEntityCrud.readOne(id);
    }

    @Permissions({
            64,
            66
    })
    @Path("/")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Creates a skill.", description = "Creates a new skill.")
    public Response createSkill(RSkill entity) {
        // The JSON body is deserialized into RSkill and forwarded without checks here.
        return restEntityCrud.create(entity);
    }

    @Permissions({
            64,
            66
    })
    @Path("/{skillId}")
    @PUT
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(summary = "Updates a skill.",
            description = "Updates the configuration of a skill.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(
                                    schema = @Schema(implementation = RSkill.class)
                            ))
            })
    public Response updateSkill(@PathParam(SKILL_ID) String id, RSkill newEntity) {
        // This forwards to patch, not update, so any fields the body leaves out are handled as
        // that crud method chooses.
        return restEntityCrud.patch(id, newEntity);
    }

    @Permissions({
            64,
            66
    })
    @Path("/{skillId}")
    @DELETE
    @Operation(summary = "Deletes a skill.", description = "Deletes a skill, based on the specified ID.")
    public Response deleteSkill(@PathParam(SKILL_ID) String id) {
        // Uses the same path as the single GET and the PUT, and is routed here by the DELETE verb.
        return restEntityCrud.delete(id);
    }

    @Permissions({
            64,
            66
    })
    @Path("/")
    @DELETE
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Deletes a list of skills.",
            description = "Deletes a list of skills identified by comma-separated ID list.")
    public Response multiDeleteSkills(@Parameter(required = true)
                                          @QueryParam("ids") String ids) {
        // The comma-separated ids arrive as one string, for example "s1,s2", and splitting and
        // empty-value handling are done in deleteMany.
        return restEntityCrud.deleteMany(ids);
    }
}
