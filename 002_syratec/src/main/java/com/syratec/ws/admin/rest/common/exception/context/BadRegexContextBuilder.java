/*
 * Collects context for errors about an invalid regular expression: the pattern itself, the object
 * type it applies to, and free-text details. Each setter delegates to a private ContextBuilderImpl
 * and returns this builder, so chains keep the concrete type. The build methods turn the gathered
 * context plus the ErrorTemplate into a response.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.ErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IBadRegexPattern;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IObjectType;

import javax.ws.rs.core.Response;

public class BadRegexContextBuilder implements IBadRegexPattern, IObjectType {
    private static final long serialVersionUID = 513690280215526297L;
    /**
     * All recorded values live in this impl. Null arguments passed to the setters are dropped
     * there rather than stored.
     */
    private final ContextBuilderImpl impl;

    public BadRegexContextBuilder(ErrorTemplate errorTemplate) {
        this.impl = new ContextBuilderImpl(errorTemplate);
    }

    @Override
    public BadRegexContextBuilder errorDetails(String value, Object... args) {
            impl.errorDetails(value, args);
            return this;
    }

    @Override
    public BadRegexContextBuilder errorDetails(Exception error, String msg, Object... args) {
            impl.errorDetails(error, msg, args);
            return this;
    }

    /**
     * Stored under the "pattern" key.
     */
    @Override
    public BadRegexContextBuilder badRegexPattern(String value) {
            impl.badRegexPattern(value);
        return this;
    }

    /**
     * Both objectType overloads write the same key, so whichever is called last wins. A null
     * argument leaves the earlier value in place.
     */
    @Override
    public BadRegexContextBuilder objectType(ObjectType value) {
            impl.objectType(value);
        return this;
    }

    @Override
    public BadRegexContextBuilder objectType(Object value) {
            impl.objectType(value);
        return this;
    }

    /**
     * Uses the impl's default behaviour, which derives details from the root cause of errorToLog.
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
