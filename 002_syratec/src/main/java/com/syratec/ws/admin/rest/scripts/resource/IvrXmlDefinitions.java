/*
 * Exposes one read-only endpoint, GET /scripts/{scriptId}/xml_definition, for the DomainAdmin
 * role. The handler gets a new crud for the script id from the injected factory and returns its
 * readData Response. The factory built in IvrXmlDefinitionResourceProvider supplies the locking
 * and the base64 mapping of the XML text.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.scripts.model.RIvrXmlDefinition;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.GZIP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/scripts/{scriptId}/xml_definition")
@RolesAllowed("DomainAdmin")
@GZIP
public class IvrXmlDefinitions {

    private static final Logger log = LoggerFactory.getLogger(IvrXmlDefinitions.class);

    public static final String SUB_PATH_XML = "xml_definition";

    public static final String SERVICE_PATH = "/scripts/{scriptId}/" + SUB_PATH_XML;

    private final RestDataCrudFactory<RIvrXmlDefinition> xmlDataCrudResourceById;

    @Inject
    public IvrXmlDefinitions(RestDataCrudFactory<RIvrXmlDefinition> xmlDataCrudResourceById) {
        this.xmlDataCrudResourceById = xmlDataCrudResourceById;
    }

    @GET
    @Path("/")
    @Produces({MediaType.APPLICATION_JSON})
    @Operation(
            summary="Returns ivr script xml data, based on the specified script ID",
            description="Returns ivr script xml data, based on the specified script ID.",
            responses={
                    @ApiResponse(responseCode = "200",
                            description= "Successful operation.",
                            content= @Content(schema=@Schema(implementation=RIvrXmlDefinition.class))
                    )
            })
    @GZIP
    @Permissions({76, 64})
    public Response getIvrScriptData(
            @PathParam("scriptId") String ivrScriptId
    ) {
        // The id reaches the factory as it came from the path; converting it to a script key is
        // left to the crud factory.
        return getXMLDataCRUD(ivrScriptId).readData();
    }

    /**
     * Each call builds a new crud, so nothing is cached between requests for the same script.
     */
    private RestDataCrud<RIvrXmlDefinition> getXMLDataCRUD(String ivrScriptId) {
        return xmlDataCrudResourceById.createChildCrudForParentId(ivrScriptId);
    }
}
