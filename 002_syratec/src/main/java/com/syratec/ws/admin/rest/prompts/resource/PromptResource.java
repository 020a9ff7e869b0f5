/*
 * Exposes prompts over JAX-RS under /prompts: list, read by id, create, update, delete one, delete
 * many and bulk. Every endpoint hands its input straight to one RestEntityCrud for RPrompt and
 * returns that result unchanged, so mapping, validation, locking and responses are decided there.
 * The class annotations limit access to DomainAdmin, turn on GZIP and add the OpenAPI tag text.
 * Each method also carries its own Permissions values and OpenAPI operation text.
 */
package com.syratec.ws.admin.rest.prompts.resource;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
import com.syratec.ws.admin.rest.prompts.model.RPrompt;
import com.syratec.ws.admin.rest.prompts.model.RPromptCollectionView;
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

@Path("/prompts")
@RolesAllowed("DomainAdmin")
@OpenAPIDefinition(tags = @Tag(name = "/prompts",
        description = "Prompts API allows to upload sound files to use in IVR prompts, custom hold music, and skill group audio files. "
                + "A voice prompt is an audio file used in IVR scripts to play a greeting or give callers instructions or information. "
                + "<p>Audio files require this format: <i>WAVE audio, ITU G.711 mu-law, mono 8000 Hz. </i><br/>In some applications, the format may be listed as <i>CCITT u-Law, 8.000 kHz, 8 bit, Mono, 7 kb/sec</i></p>"
                + "<p>Two types of prompts are available:"
                + "<ul>"
                + "   <li><b>System Prompts</b> - System prompts are recorded audio files that are used in IVR and ACD. "
                + "System prompts are common to all domains and are recorded in English. "
                + "These prompts are not displayed in your Administrator application but can be selected in the IVR builder. "
                + "You cannot remove or add system prompts, but you can override it.</li>"
                + "   <li><b>Custom Prompts</b> - Custom prompts are those that you have uploaded or created with TTS audio files. "
                + "You can create prompts in your domain for use by your VCC subsystem instead of using the standard system prompts. This enables you "
                + "to change the prompt voice and to support additional languages. Custom prompts can be added, changed, or removed.</li>"
                + "   <ul>"
                + "      <li>WAV prompt (WAVE audio, ITU G.711 mu-law, mono 8000 Hz)</li>"
                + "      <li>TTS prompt</li>"
                + "   </ul>"
                + "</ul>"
                + "</p>"

))
@GZIP
@Tested
public class PromptResource {

    // Must equal the name in the {promptId} path templates, because each PathParam looks up its
    // value by this constant.
    public static final String PROMPT_ID = "promptId";
    // Repeats the class-level Path value. Both must change together.
    public static final String SERVICE_PATH = "/prompts";
    // Set once in the constructor and shared by every request, since this class holds no other
    // state.
    private final RestEntityCrud<RPrompt> restEntityCrud;

    @GET
    @Path("/")
    @Produces({ MediaType.APPLICATION_JSON})
    @Permissions({64, 80})
    @Operation(
            summary = "Returns a list of lightweight prompt representations.",
            description = "Returns a list of lightweight prompt representations. To get the full representation use get by id method."
    )
    public EntityListingOf<RPromptCollectionView> getPromptList() {
        // Returns the lightweight collection view, not full RPrompt objects. Full details come
        // only from getPromptById.
        return restEntityCrud.getEntityListing();
    }

    @GET
    @Path("/{promptId}/")
    @Produces({ MediaType.APPLICATION_JSON})
    @Permissions({64, 80})
    @Operation(
            summary = "Returns a prompt.",
            description = "Returns details of a prompt, based on the specified ID."
            ,
            responses = @ApiResponse(responseCode = "200", description = "Successful operation.",
                    content = @Content(
                            schema = @Schema(implementation = RPrompt.class)
                    )
            )
    )
    public Response getPromptById(
            @PathParam(PROMPT_ID) String id
    ) {
        // The id stays a string here and is converted to a domain key inside the CRUD layer.
        return restEntityCrud.readOne(id);
    }

    @POST
    @Path("/")
    @Consumes({ MediaType.APPLICATION_JSON})
    @Produces({ MediaType.APPLICATION_JSON})
    @Permissions({64, 80})
    @Operation(
            summary = "Creates a prompt.",
            description = "Creates a new prompt."
    )
    public Response createPrompt(RPrompt restPrompt) {
        // The whole request body goes to create, so any defaults or validation are applied there.
        return restEntityCrud.create(restPrompt);
    }

    @PUT
    @Path("/{promptId}")
    @Produces({ MediaType.APPLICATION_JSON})
    @Consumes({ MediaType.APPLICATION_JSON})
    @Permissions({64, 80})
    @Operation(
            summary = "Updates the prompt's individual settings.",
            description = "Updates the configuration of a prompt."
    )
    public Response updatePrompt(
            @PathParam(PROMPT_ID) String id,
            RPrompt restPrompt) {
        // PUT is sent to patch, not to a full replace, so what a missing field means is decided by
        // the CRUD layer's merge.
        return restEntityCrud.patch(id, restPrompt);
    }

    @DELETE
    @Path("/{promptId}")
    @Permissions({64, 80})
    @Operation(
            summary = "Deletes a prompt.",
            description = "Deletes a prompt, based on the specified ID."
    )
    public Response deletePrompt(
            @PathParam(PROMPT_ID) String id
    ) {
        // Missing or in-use prompts surface through the CRUD layer's response and the error
        // translation, not through code here.
        return restEntityCrud.delete(id);
    }

    @DELETE
    @Path("/")
    @Produces({ MediaType.APPLICATION_JSON})
    @Permissions({64, 80})
    @Operation(
            summary = "Deletes a list of prompts.",
            description = "Deletes a list of prompts identified by comma-separated ID list."
    )
    public Response multiDeletePrompt(
            @Parameter(required = true) @QueryParam("ids") String ids
    ) {
        // The ids query parameter is passed on as one raw string. Splitting the comma-separated
        // list happens in deleteMany.
        return restEntityCrud.deleteMany(ids);
    }

    @Path("/bulk")
    @POST
    @Permissions({64, 81})
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Operation(
            summary = "Performs multiple CRUD operations in a single API call.",
            description = "Accepts a bulk request of up to 20 actions."
    )
    @NotTested
    public BulkResponseOf<RPrompt> bulkPrompt(BulkRequestOf<RPrompt> bulkRequest) {
        // The cap of 20 here is the limit given in the operation description. Changing one without
        // the other leaves the docs wrong.
        return this.restEntityCrud.bulk(bulkRequest, 20);
    }


    // Has no Inject annotation. PromptResourceProvider builds the only instance and passes in the
    // configured CRUD.
    public PromptResource(RestEntityCrud<RPrompt> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }

}
