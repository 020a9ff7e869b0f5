/*
 * Collects context for errors caused by a bad query filter, such as the object queried plus the
 * filter operator and values involved. Every setter forwards to a private ContextBuilderImpl and
 * returns this builder, so chains keep the concrete type. Response building reads whatever the
 * impl has gathered, combined with the ErrorTemplate given at construction.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.ErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IObjectDetails;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IQueryFilterDetails;

import java.util.List;

import javax.ws.rs.core.Response;

public class BadQueryFilterContextBuilder implements IObjectDetails, IQueryFilterDetails {

    private static final long serialVersionUID = 450399924377627L;
    /**
     * Holds all context state for this builder. The wrapper only narrows which setters callers can
     * reach.
     */
    private final ContextBuilderImpl impl;

    /**
     * The template fixes the HTTP status and base error. The setters only add context on top of
     * it.
     */
    public BadQueryFilterContextBuilder(ErrorTemplate errorTemplate) {
        this.impl = new ContextBuilderImpl(errorTemplate);
    }

    @Override
    public BadQueryFilterContextBuilder objectType(ObjectType value) {
        impl.objectType(value);
        return this;
    }

    @Override
    public BadQueryFilterContextBuilder objectType(Object value) {
        impl.objectType(value);
        return this;
    }

    @Override
    public BadQueryFilterContextBuilder objectId(Object value) {
        impl.objectId(value);
        return this;
    }

    @Override
    public BadQueryFilterContextBuilder objectName(String value) {
        impl.objectName(value);
        return this;
    }

    @Override
    public BadQueryFilterContextBuilder errorDetails(Exception error, String msg, Object... args) {
        impl.errorDetails(error, msg, args);
        return this;
    }

    @Override
    public BadQueryFilterContextBuilder errorDetails(String value, Object... args) {
        impl.errorDetails(value, args);
        return this;
    }

    @Override
    public BadQueryFilterContextBuilder filterOperator(String filterOperator) {
        impl.filterOperator(filterOperator);
        return this;
    }

    /**
     * Unlike the other setters, this one is declared to return IQueryFilterDetails. A chain that
     * continues after it can no longer call objectName, objectType or objectId without a cast.
     */
    @Override
    public IQueryFilterDetails filterValues(List<String> filterValues) {
        impl.filterValues(filterValues);
        return this;
    }

    /**
     * Forwards to impl, so the impl's inherited default runs: root-cause message lookup, then the
     * three-argument build.
     */
    @Override
    public Response buildResponse(ErrorResponseBuilder errorResponseBuilder, Exception errorToLog) {
        return impl.buildResponse(errorResponseBuilder, errorToLog);
    }

    /**
     * The caller supplies the detail text directly here, bypassing the root-cause lookup.
     */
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
