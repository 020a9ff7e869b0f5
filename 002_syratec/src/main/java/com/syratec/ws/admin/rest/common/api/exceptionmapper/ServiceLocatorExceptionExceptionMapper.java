/*
 * Unwraps service-locator failures to recover a RestAdminException thrown by the invoked code. It
 * finds the first InvocationTargetException in the cause chain by exact class. It then searches
 * that exception's target chain with indexOfType, which also matches subclasses of
 * RestAdminException. A hit is rendered by the mapper the response service returns for
 * RestAdminException. Any other case becomes a service-unavailable error that logs the locator
 * exception.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.di.locator.ServiceLocatorException;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResponseService;

import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.exception.ExceptionUtils;

@Provider
public class ServiceLocatorExceptionExceptionMapper implements ExceptionMapper<ServiceLocatorException> {

    private final ErrorResponseBuilder errorResponseBuilder;

    private final ResponseService responseService;

    @Inject
    public ServiceLocatorExceptionExceptionMapper(ErrorResponseBuilder errorResponseBuilder, ResponseService responseService) {
        this.errorResponseBuilder = errorResponseBuilder;
        this.responseService = responseService;
    }

    @Override
    public Response toResponse(ServiceLocatorException e) {
        int indexOfInvocationTarget = ExceptionUtils.indexOfThrowable(e, InvocationTargetException.class);
        if (indexOfInvocationTarget != -1) {
            InvocationTargetException invocationTargetException = CastUtils.cast(ExceptionUtils.getThrowableList(e).get(indexOfInvocationTarget));
            Throwable targetException = invocationTargetException.getTargetException();
            int indexOfRestAdminException = ExceptionUtils.indexOfType(targetException, RestAdminException.class);
            if (indexOfRestAdminException != -1) {
                // The index was found in the target's own chain, so the list must be built from
                // targetException, not from e.
                RestAdminException restAdminException = CastUtils.cast(ExceptionUtils.getThrowableList(targetException).get(indexOfRestAdminException));
                return responseService.getExceptionMapper(RestAdminException.class)
                        .toResponse(restAdminException);
            }
        }
        return errorResponseBuilder.forError(RApiErrorCode.SVC_UNAVAILABLE)
                .withExceptionToLog(e)
                .toJsonResponse()
                .build();
    }
}
