/*
 * Maps RestAdminException and its subtypes to JSON error responses through a visitor. toResponse
 * first chooses which exception to render. A suppressed KnownException wins, then a suppressed
 * ErrorTemplateException whose template has the partial-success HTTP status, and only then the
 * thrown exception itself. RestAdminResponseSetter visits the chosen exception; the accept
 * overload for its concrete subtype builds the response and stores it in a holder shared with
 * toResponse. If nothing is stored, a server error derived from the thrown exception is returned.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ivr.common.ScriptException;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RHttpStatusCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.exception.RestAdminExceptionVisitorAdapter;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.collections.CollectionUtils;

@Provider
public class RestAdminExceptionMapper implements ExceptionMapper<RestAdminException> {

    private final ErrorResponseBuilder errorResponseBuilder;

    @Inject
    public RestAdminExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
        this.errorResponseBuilder = errorResponseBuilder;
    }

    @Override
    public Response toResponse(RestAdminException exception) {
        AtomicReference<Response> response = new AtomicReference<>();

        // Only the first suppressed KnownException counts. Its own API error is rendered, and it,
        // not the outer exception, is logged.
        Optional<RestAdminException.KnownException> suppressedKnownError = Arrays.stream(exception.getSuppressed())
                .filter(RestAdminException.KnownException.class::isInstance)
                .map(RestAdminException.KnownException.class::cast)
                .findFirst();

        // Templates are recognised by comparing their HTTP status with that of a fresh
        // partialSuccess template. Suppressed template exceptions with any other status are
        // ignored, and so is any match beyond the first.
        Optional<RestAdminException.ErrorTemplateException> suppressedPartialSuccess = Arrays.stream(exception.getSuppressed())
                .filter(RestAdminException.ErrorTemplateException.class::isInstance)
                .map(RestAdminException.ErrorTemplateException.class::cast)
                .filter(e -> e.getErrorDetails().getHttpStatus().equals(ApiErrorTemplate.partialSuccess().getHttpStatus()))
                .findFirst();

        // The visitor writes into the same AtomicReference that is read below, which is how a void
        // accept method hands its result back.
        RestAdminResponseSetter responseSetterVisitor = new RestAdminResponseSetter(response, this.errorResponseBuilder);

        if (suppressedKnownError.isPresent()) {
            suppressedKnownError.get().visit(responseSetterVisitor);
        } else if (suppressedPartialSuccess.isPresent()) {
            suppressedPartialSuccess.get().visit(responseSetterVisitor);
        } else {
            exception.visit(responseSetterVisitor);
        }

        // The holder stays empty when the accept that ran stored nothing. RApiError.fromThrowable
        // then describes the outer exception, even if a suppressed one was visited.
        if (response.get() == null) {
            return errorResponseBuilder.forError(defaultServerError(exception))
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build();
        }
        return response.get();
    }

    private static RApiError defaultServerError(RestAdminException e) {
        return RApiError.fromThrowable(e);
    }

    /**
     * Each accept overload stores one finished response in the shared holder. Most pass the
     * visited exception to the builder; the script case can pass a script problem instead.
     */
    private static class RestAdminResponseSetter extends RestAdminExceptionVisitorAdapter {
        private final AtomicReference<Response> response;
        private ErrorResponseBuilder errorResponseBuilder;

        public RestAdminResponseSetter(AtomicReference<Response> response, ErrorResponseBuilder errorResponseBuilder) {
            this.response = response;
            this.errorResponseBuilder = errorResponseBuilder;
        }

        @Override
        public void accept(RestAdminException.ObjectInUseException error) {
            // A null or empty id list selects the domain-settings code. Otherwise the using type
            // and the ids fill the code's two parameters.
            if (CollectionUtils.isEmpty(error.getUsedObjectsIds())) {
                response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_OBJECT_IN_USE_BY_DOMAIN_SETTINGS)
                        .withExceptionToLog(error)
                        .toJsonResponse()
                        .build());
            } else {
                response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_OBJECT_IN_USE_2.paramValuesInOrder(error.getUsedByType(), error.getUsedObjectsIds()))
                        .withExceptionToLog(error)
                        .toJsonResponse()
                        .build());
            }
        }

        @Override
        public void accept(RestAdminException.IncorrectArgumentException exception) {
            // The exception message becomes a generic validation error under the
            // invalid-parameters code. UserHasNotRequiredRoleException below is reported the same
            // way.
            response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_INVALID_PARAMETERS.addValidationError(RValidationError.generic((exception.getMessage()))))
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.ObjectNotFoundByIdException exception) {
            // NOT_FOUND status, with the ids and the object type formatted into the text in that
            // order.
            response.set(errorResponseBuilder.forError(RApiError.fromStatus(RHttpStatusCode.NOT_FOUND, "Cannot find objects with ids [%s] of type [%s]", exception.getObjectIds(), exception.getObjectType()))
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.ObjectNotFoundByNameException exception) {
            response.set(errorResponseBuilder.forError(RApiError.fromStatus(RHttpStatusCode.NOT_FOUND, "Cannot find object with name [%s] of type [%s]", exception.getObjectName(), exception.getObjectType()))
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.UnsupportedOperationException exception) {
            response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_OPERATION_NOT_SUPPORTED)
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.UserHasNotRequiredRoleException exception) {
            response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_INVALID_PARAMETERS.addValidationError(RValidationError.generic(exception.getMessage())))
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.NoPermissionException exception) {
            // The exception message is used as the error text under the NO_PERMISSION status.
            response.set(errorResponseBuilder.forError(RApiError.fromStatus(RHttpStatusCode.NO_PERMISSION, exception.getMessage()))
                    .withExceptionToLog(exception)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.RemoteOperationFailedException error) {
            // Remote failures reach the client only as service unavailable; the exception is
            // passed to the builder for logging.
            response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_UNAVAILABLE)
                    .withExceptionToLog(error)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.CannotCreateDefaultInstanceException error) {
            response.set(errorResponseBuilder.forError(RApiError.serverError("Cannot create default instance of [%s] type with name [%s].", error.getObjectType(), error.getObjectName())
            )
                    .withExceptionToLog(error)
                    .toJsonResponse()
                    .build()
            );
        }

        @Override
        public void accept(RestAdminException.ObjectIsLockedException error) {
            // The lock owner fills the single parameter. The object id is stringified only when
            // present, so a missing id stays null rather than becoming the text "null".
            response.set(errorResponseBuilder.forError(RApiErrorCode.SVC_OBJECT_IS_LOCKED_BY_USER_1.paramValuesInOrder(error.getOwnerId())
                    .entityId(error.getObjectId() != null ? String.valueOf(error.getObjectId()) : null)
                    .objectKind(RObjectKind.stringify(error.getObjectType()))
                    .entityName(error.getObjectName())
            )
                    .withExceptionToLog(error)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.KnownException error) {
            response.set(errorResponseBuilder.forError(error.getApiError())
                    .withExceptionToLog(error)
                    .toJsonResponse()
                    .build());
        }

        @Override
        public void accept(RestAdminException.DuplicateNameException error) {
            // Bad-request template naming the duplicate, e.g. "object [Queue] with name [Sales]
            // already exists." The builder and the exception are handed to buildResponse.
            response.set(ApiErrorTemplate.badRequest()
                    .objectName(error.getDuplicateName())
                    .objectType(error.getObjectType())
                    .errorDetails("object [%s] with name [%s] already exists.", error.getObjectType(), error.getDuplicateName())
                    .buildResponse(errorResponseBuilder, error)
            );
        }

        @Override
        public void accept(RestAdminException.FailToRemoveUnsuccessfulSaveException error) {
            // Partial-success template, whose status toResponse also looks for among suppressed
            // exceptions. It carries the removal error, the object type and the id of the entity
            // whose removal failed.
            response.set(ApiErrorTemplate.partialSuccess()
                    .errorDetails(error.getErrorOnRemove(), "Failed to remove entity on unsuccessful save")
                    .objectType(error.getObjectType())
                    .objectId(error.getId())
                    .buildResponse(errorResponseBuilder, error)
            );
        }

        @Override
        public void accept(RestAdminException.ErrorTemplateException error) {
            // The exception already carries its template, so rendering only finishes it with the
            // builder.
            response.set(error.getErrorDetails().buildResponse(errorResponseBuilder, error));
        }

        @Override
        public void accept(RestAdminException.InvalidIvrScriptException error) {
            // Three outcomes. A ScriptException cause with problems gives a bad request with
            // details text; one with no problems, or any other cause, gives a plain bad request
            // built with the wrapper.
            Throwable throwable = error.getCause();
            if (throwable instanceof ScriptException) {
                ScriptException scriptException = (ScriptException) throwable;
                if (scriptException.getProblems().isEmpty()) {
                    response.set(ApiErrorTemplate.badRequest()
                            .buildResponse(errorResponseBuilder, error));
                    return;
                }
                // Only the first problem is reported, and it is logged instead of the wrapper.
                Exception reason = scriptException.getProblems()
                        .get(0);
                response.set(ApiErrorTemplate.badRequest()
                        .errorDetails("Invalid script cannot be saved")
                        .buildResponse(errorResponseBuilder, reason)
                );
                return;
            }
            response.set(ApiErrorTemplate.badRequest()
                    .buildResponse(errorResponseBuilder, error)
            );
        }

        @Override
        public void accept(RestAdminException.ObjectCannotBeDeletedException error) {
            // Bad request naming the object's id and type, with no details text.
            response.set(ApiErrorTemplate.badRequest()
                    .objectId(error.getObjectId())
                    .objectType(error.getObjectType())
                    .buildResponse(errorResponseBuilder, error));
        }

    }

}
