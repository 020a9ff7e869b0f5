/*
 * Exposes three POST endpoints for the domain DNC list (import, check, remove), all taking a
 * multipart upload whose "inputFile" part holds the phone numbers. Each endpoint pulls that part
 * out as a raw stream with MultipartFormDataUtils, wraps it in the matching request model and
 * hands it to the one shared RDncActions instance passed to the constructor. Import and remove
 * return their response objects for JSON serialization. Check instead builds a multipart reply
 * carrying a CSV result file and a JSON metadata part. The OpenAPI annotations describe the parts
 * for the generated spec, while the real parameter is hidden because the multipart body is parsed
 * by hand.
 */
package com.syratec.ws.admin.rest.dnc.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.dnc.domain.DncImportService;
import com.syratec.ws.admin.rest.dnc.model.RCheckDncListRequest;
import com.syratec.ws.admin.rest.dnc.model.RCheckDncListResponse;
import com.syratec.ws.admin.rest.dnc.model.RImportDncListRequest;
import com.syratec.ws.admin.rest.dnc.model.RImportDncListResponse;
import com.syratec.ws.admin.rest.dnc.model.RRemoveDncListRequest;
import com.syratec.ws.admin.rest.dnc.model.RRemoveDncListResponse;
import com.syratec.ws.permissions.Permissions;
import com.google.common.collect.ImmutableMap;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Encoding;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@OpenAPIDefinition(
    tags = {
        @Tag(
            name = DncResource.SERVICE_PATH,
            description = "Manages the Do Not Call (DNC) lists. If you conduct outbound telemarketing "
                + "campaigns, you may want to add an in‐house or local DNC list to your domain so that "
                + "as the dialer processes phone numbers, it automatically checks your DNC list. "
                + "If a number is found in the list, it is not dialed. However, your local DNC list "
                + "is not intended to replace national or regional DNC lists. Before importing call "
                + "lists into Five9, always check your lists against the proper state or national "
                + "Do Not Call registry. Suppliers, such as Contact Center Compliance, provide these services."
        )
    }
)
@Path("/")
@Tested
@SuppressWarnings("unused")
public class DncResource {

    private static final Logger log = LoggerFactory.getLogger(DncResource.class);

    // Must stay a compile-time constant because the @Tag annotation above reads it.
    public static final String SERVICE_PATH = "/dnc";
    
    // Set once in the constructor and shared by every endpoint, so it must handle concurrent
    // requests.
    private final RDncActions dncActions;

    // Mapped as POST /dnc:import under the root path; the OpenAPI schema and the ISO-8859-1 CSV
    // encoding only describe the form for the spec, since the method reads the raw parts itself.
    @POST
    @Path("/dnc:import")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Permissions(64)

    @Operation(
        summary = "Synchronously imports the requested phone numbers into the local domain DNC list.",
        description = "Because of the large file size of many lists, Five9 limits importing lists to the hours of "
            + "11:00 PM to 6:00 AM Pacific Time. Note that Pacific Time can be either Pacific Daylight Time (PDT) "
            + "or Pacific Standard Time (PST), whichever is set on your domain. If you try to import files outside "
            + "these hours, you will receive an error message. You can add five or fewer numbers to the DNC list "
            + "outside the restricted hours.",
        requestBody = @RequestBody(
            content = @Content(
                mediaType = MediaType.MULTIPART_FORM_DATA,
                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation = RImportDncListRequest.class),
                encoding = {
                    @Encoding(name = "inputFile", contentType = "text/csv; charset=ISO-8859-1")
                }
            )
        )
    )
    public RImportDncListResponse importDncNumbers(
        @Parameter(hidden = true) MultipartFormDataInput input) {

        // Only the first form part named "inputFile" is read, and its bytes go on undecoded.
        return dncActions.importDncNumbers(
            RImportDncListRequest.builder()
                .inputFile(MultipartFormDataUtils.getInputFile(input))
                .build());
    }

    // Unlike import and remove, this endpoint produces multipart, so it returns a Response built
    // by hand instead of a model object.
    @POST
    @Path("/dnc:check")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Permissions(64)

    @Operation(
        summary = "Synchronously checks whether the requested phone numbers are present in the domain DNC list.",
        description = "Checks whether the requested phone numbers are present in the domain DNC list.",
        requestBody = @RequestBody(
            content = @Content(
                mediaType = MediaType.MULTIPART_FORM_DATA,
                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation = RCheckDncListRequest.class),
                encoding = {
                    @Encoding(name = "inputFile", contentType = "text/csv")
                }
            )
        ),
        responses = @ApiResponse(
            responseCode = "200",
            description = "Successful operation.",
            content = @Content(
                mediaType = MediaType.MULTIPART_FORM_DATA,
                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation = RCheckDncListResponse.class),
                encoding = {
                    @Encoding(name = "outputFile", contentType = "text/csv; charset=ISO-8859-1"),
                    @Encoding(name = "metaData", contentType = MediaType.APPLICATION_JSON)
                }
            )
        )
    )
    public Response checkDncNumbers(
        @Parameter(hidden = true) MultipartFormDataInput input) throws IOException {

        // Validation, domain lookup and stats mapping all happen inside checkInDnc; this method
        // only moves the result into a multipart body.
        RCheckDncListResponse checkResponse =
            dncActions.checkInDnc(
                RCheckDncListRequest.builder()
                    .inputFile(MultipartFormDataUtils.getInputFile(input))
                    .build());

        // The output object owns the boundary string that the Content-Type header must repeat
        // later.
        MultipartFormDataOutput output = new MultipartFormDataOutput();

        // The charset parameter is taken from the service's constant instead of a literal, so the
        // header names the same charset the service code refers to.
        output.addFormData(
            "outputFile", checkResponse.getOutputFile().getInputStream(),
            new MediaType("text", "csv",
                ImmutableMap.of("charset", DncImportService.CHARSET_ISO_8859_1.name())));

        // The metadata object goes in as an entity and is written as JSON by the provider matched
        // to the given media type.
        output.addFormData(
            "metaData", checkResponse.getMetaData(), MediaType.APPLICATION_JSON_TYPE);

        // The media type carries the output's own boundary; without it a client could not split
        // the reply into its outputFile and metaData parts.
        return Response
            .ok(output, MultipartFormDataUtils.getMultipartMediaType(output))
            .build();
    }

    // Same pattern as import: the multipart form is parsed by hand and the result goes back as
    // JSON.
    @POST
    @Path("/dnc:remove")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Permissions(64)

    @Operation(
        summary = "Synchronously removes the requested phone numbers from the domain DNC list.",
        description = "Removes the requested phone numbers from the domain DNC list.",
        requestBody = @RequestBody(
            content = @Content(
                mediaType = MediaType.MULTIPART_FORM_DATA,
                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation = RRemoveDncListRequest.class),
                encoding = {
                    @Encoding(name = "inputFile", contentType = "text/csv; charset=ISO-8859-1")
                }
            )
        )
    )

    public RRemoveDncListResponse removeDncNumbers(
        @Parameter(hidden = true) MultipartFormDataInput input) {

        // The removal count and shared stats come back from removeFromDnc already mapped into the
        // REST response.
        return dncActions.removeFromDnc(
            RRemoveDncListRequest.builder()
                .inputFile(MultipartFormDataUtils.getInputFile(input))
                .build());
    }

    // Has no @Inject; DncResourceProvider calls it with the injected RDncActions.
    public DncResource(RDncActions dncActions) {
        this.dncActions = dncActions;
    }

}
