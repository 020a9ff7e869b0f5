/*
 * Minimal builder that records only free-text error details on top of an ErrorTemplate and builds
 * the response from them. It forwards everything to a ContextBuilderImpl, which it either creates
 * itself or receives ready-made. The result stays narrowed to IErrorDetails, so only the detail
 * setters and build methods are reachable.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.ErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IErrorDetails;

import javax.ws.rs.core.Response;

public class ErrorDetailsContextBuilder implements IErrorDetails {
    private static final long serialVersionUID = 5790484820347366080L;
    private final ContextBuilderImpl impl;

    /**
     * Creates a fresh context map tied to the given template.
     */
    public ErrorDetailsContextBuilder(ErrorTemplate errorTemplate) {
        this.impl = new ContextBuilderImpl(errorTemplate);
    }

    /**
     * Blank parts are dropped and the remaining ones are joined with "; " inside the impl.
     */
    @Override
    public ErrorDetailsContextBuilder errorDetails(Exception error, String msg, Object... args) {
        impl.errorDetails(error, msg, args);
        return this;
    }

    @Override
    public ErrorDetailsContextBuilder errorDetails(String value, Object... args) {
        impl.errorDetails(value, args);
        return this;
    }


    /**
     * Wraps an existing impl instead of creating one. Details added here land in that impl's map,
     * alongside any context it already holds, and the impl's template is used.
     */
    public ErrorDetailsContextBuilder(ContextBuilderImpl impl) {
        this.impl = impl;
    }

    /**
     * Root-cause message lookup happens in the impl's inherited default, not in this class.
     */
    @Override
    public Response buildResponse(ErrorResponseBuilder errorResponseBuilder, Exception errorToLog) {
        return impl.buildResponse(errorResponseBuilder, errorToLog);
    }

    @Override
    public Response buildResponse(ErrorResponseBuilder errorResponseBuilder, Exception errorToLog, String errorDetails) {
        return impl.buildResponse(errorResponseBuilder, errorToLog, errorDetails);
    }

    @Override
    @Deprecated
    public RApiError toApiError() {
        return impl.toApiError();
    }

    @Override
    public Response.StatusType getHttpStatus() {
        return impl.getHttpStatus();
    }
}
