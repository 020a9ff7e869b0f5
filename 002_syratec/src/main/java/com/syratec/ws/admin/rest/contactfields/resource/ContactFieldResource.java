/*
 * Serves contact fields over JAX-RS under /contact-fields, with list, read, create, update, single
 * delete and comma-separated bulk delete. Every endpoint passes its input straight to the injected
 * RestEntityCrud and returns that result, so mapping, validation, locking and response building
 * all happen there. Access is limited to the DomainAdmin role for the whole class, and each method
 * also carries @Permissions. The OpenAPI tag text describes the three kinds of contact field
 * (system, mapped, custom) for the generated docs only.
 */
package com.syratec.ws.admin.rest.contactfields.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.contactfields.model.RContactField;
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

@Path(ContactFieldResource.SERVICE_PATH)
@RolesAllowed("DomainAdmin")
@OpenAPIDefinition(tags = {@Tag(name = ContactFieldResource.SERVICE_PATH, description = "Represents a property of a contact record. Contact are stored in a database that can be updated when data is imported or when an agent updates a contact record."
        + "<p>Three types of contact fields are supported:"
        + "    <ul>"
        + "        <li><b>System</b> - Set of predefined contact fields that is provided by ExampleVendor and cannot be modified or deleted.</li>"
        + "        <ul>"
        + "            <li>number1</li>"
        + "            <li>number2</li>"
        + "            <li>number3</li>"
        + "            <li>first_name</li>"
        + "            <li>last_name</li>"
        + "            <li>company</li>"
        + "            <li>street</li>"
        + "            <li>city</li>"
        + "            <li>state</li>"
        + "            <li>zip</li>"
        + "        </ul>"
        + "        <li><b>Mapped</b> - Fields that store the last session's system and agent dispositions, dialed number, campaign, list, dialer, and the agent that accessed the contact record. Mapped fields are updated when the disposition is set and can be configured to save the time stamps for when the contact record was created and modified.</li>"
        + "        <li><b>Custom</b> - Created by an Administrator.</li>"
        + "    </ul></p>")})
@Tested
@GZIP
public class ContactFieldResource {

    // Renaming this moves every endpoint and renames the doc tag at the same time.
    public static final String SERVICE_PATH = "/contact-fields";
    // Must match the {fieldId} template in the @Path values, or @PathParam would not receive the
    // id.
    public static final String FIELD_ID = "fieldId";

    // The only collaborator; every endpoint delegates to it without extra logic.
    private final RestEntityCrud<RContactField> restEntityCrud;

    // Returns the listing object itself rather than a Response, so JAX-RS serializes it with the
    // default success status.
    @Permissions({74, 64})
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/")
    @Operation(summary = "Returns a list of contact fields.", description = "Returns a list of all the existing contact fields.")
    public EntityListingOf<RContactField> getContactFieldList() {
        return restEntityCrud.getEntityListing();
    }

    // The id arrives as a raw string; converting it to the domain key is left to the crud.
    @Permissions({74, 64})
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/{fieldId}")
    @Operation(summary = "Returns a contact field.", description = "Returns details of a contact field, based on the specified ID.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RContactField.class)))
            })
    public Response getContactField(@PathParam(FIELD_ID) String id) {
        return restEntityCrud.readOne(id);
    }

    // The body is bound from JSON and handed over unvalidated here; create fills and checks it.
    @Permissions({74, 64})
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    @POST
    @Operation(summary = "Creates a contact field.", description = "Creates a new contact field.")
    public Response createContactField(RContactField entity) {
        return restEntityCrud.create(entity);
    }

    // PUT is routed to patch, not to a replace operation, with the path id and the new body kept
    // separate.
    @PUT
    @Path("/{fieldId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes(MediaType.APPLICATION_JSON)
    @Permissions({74, 64})
    @Operation(summary = "Updates a contact field.", description = "Updates the configuration for a contact field.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = RContactField.class)))
            })
    public Response updateContactField(@PathParam(FIELD_ID) String id, RContactField newEntity) {
        return restEntityCrud.patch(id, newEntity);
    }

    // Declares no @Produces, since the crud builds the whole Response.
    @Permissions({74, 64})
    @Path("/{fieldId}")
    @DELETE
    @Operation(summary = "Deletes a contact field.", description = "Deletes a contact field, based on the specified ID")
    public Response deleteContactField(@PathParam(FIELD_ID) String id) {
        return restEntityCrud.delete(id);
    }

    // required=true only marks the parameter in the OpenAPI docs; the comma-separated string
    // reaches deleteMany as is, and splitting happens there.
    @Permissions({74, 64})
    @Path("/")
    @DELETE
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(summary = "Deletes a list of contact fields.", description = "Deletes a list of contact fields identified by comma-separated ID list.")
    public Response multiDeleteContactFields(@Parameter(required = true) @QueryParam("ids") String ids) {
        return restEntityCrud.deleteMany(ids);
    }

    // Has no @Inject; instances are built by ContactFieldResourceProvider with an already
    // assembled crud.
    public ContactFieldResource(RestEntityCrud<RContactField> restEntityCrud) {
        this.restEntityCrud = restEntityCrud;
    }
}
