/*
 * Reports an unrecognized JSON property as an invalid-parameters error carrying one validation
 * error that names the property path. The path joins the field names of the exception's references
 * with dots; for example, settings then colour gives settings.colour. When the joined string is
 * empty, the unrecognized property name is used instead. The same path fills both the message
 * parameter and propertyPath.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.exc.UnrecognizedPropertyException;

@Provider
public class UnrecognizedPropertyExceptionMapper implements ExceptionMapper<UnrecognizedPropertyException> {

    private final ErrorResponseBuilder errorResponseBuilder;

    @Inject
    public UnrecognizedPropertyExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
        this.errorResponseBuilder = errorResponseBuilder;
    }

    @Override
    public Response toResponse(UnrecognizedPropertyException e) {
        String combinedPath = e.getPath()
                .stream()
                .map(JsonMappingException.Reference::getFieldName)
                .collect(Collectors.joining("."));

        String path;
        if (combinedPath.isEmpty()) {
            path = e.getUnrecognizedPropertyName();
        } else {
            path = combinedPath;
        }

        return errorResponseBuilder.forError(
                RApiErrorCode.SVC_INVALID_PARAMETERS.addValidationError(
                        RValidationErrorCode.UNRECOGNIZED_PROPERTY_1.paramValuesInOrder(path)
                                .propertyPath(path)
                )
        )
                .withExceptionToLog(e)
                .toJsonResponse()
                .build();
    }
}
