/*
 * Collects context for validation failures on a single property: the property path, the rejected
 * value, and the allowed set or numeric range. It can also record which object was being
 * validated. Each setter delegates to a private ContextBuilderImpl and returns this builder, so a
 * whole chain keeps the concrete type. Once the chain is done, buildResponse combines the context
 * with the ErrorTemplate.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.ErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IBadValue;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IObjectDetails;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IPropertyPath;

import java.util.Set;

import javax.ws.rs.core.Response;

public class ConstraintViolationContextBuilder implements IPropertyPath, IBadValue, IObjectDetails {

    private static final long serialVersionUID = 2277808489946630009L;
    /**
     * Single store for every value set through this builder. This class holds no state of its own
     * apart from it.
     */
    private final ContextBuilderImpl impl;

    public ConstraintViolationContextBuilder(ErrorTemplate errorTemplate) {
        this.impl = new ContextBuilderImpl(errorTemplate);
    }

    @Override
    public ConstraintViolationContextBuilder errorDetails(String value, Object... args) {
        impl.errorDetails(value, args);
        return this;
    }

    @Override
    public ConstraintViolationContextBuilder errorDetails(Exception error, String msg, Object... args) {
        impl.errorDetails(error, msg, args);
        return this;
    }

    /**
     * Names which field failed validation, stored under "property_path".
     */
    @Override
    public ConstraintViolationContextBuilder propertyPath(String value) {
        impl.propertyPath(value);
        return this;
    }

    /**
     * The impl turns the set into one comma-separated string. A null set is stored as an empty
     * string rather than omitted.
     */
    @Override
    public ConstraintViolationContextBuilder allowableValues(Set<?> values) {
        impl.allowableValues(values);
        return this;
    }

    /**
     * min and max are stored independently. Calling only one of them leaves the other key absent,
     * and neither checks against the other.
     */
    @Override
    public ConstraintViolationContextBuilder minAllowed(long min) {
        impl.minAllowed(min);
        return this;
    }

    @Override
    public ConstraintViolationContextBuilder maxAllowed(long max) {
        impl.maxAllowed(max);
        return this;
    }

    /**
     * Overridden so the return type stays ConstraintViolationContextBuilder. The range check max
     * >= min still happens in the impl's inherited default, which throws IllegalArgumentException
     * before storing anything.
     */
    @Override
    public ConstraintViolationContextBuilder rangeAllowed(long min, long max) {
        impl.rangeAllowed(min, max);
        return this;
    }

    /**
     * The rejected value is stored as given, under "invalid_value".
     */
    @Override
    public ConstraintViolationContextBuilder badValue(Object value) {
        impl.badValue(value);
        return this;
    }

    @Override
    public ConstraintViolationContextBuilder objectId(Object value) {
        impl.objectId(value);
        return this;
    }

    @Override
    public ConstraintViolationContextBuilder objectType(ObjectType value) {
        impl.objectType(value);
        return this;
    }

    @Override
    public ConstraintViolationContextBuilder objectType(Object value) {
        impl.objectType(value);
        return this;
    }

    @Override
    public ConstraintViolationContextBuilder objectName(String value) {
        impl.objectName(value);
        return this;
    }

    /**
     * Delegates to the impl's default, which prefers the root cause's message for the details.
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
