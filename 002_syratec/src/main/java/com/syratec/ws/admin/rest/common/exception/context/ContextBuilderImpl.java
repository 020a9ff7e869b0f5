/*
 * Holds the actual context state behind every builder variant: a map of detail names to values,
 * plus the ErrorTemplate that fixes the HTTP status. Each setter writes one ApiErrorContext key
 * through a helper that drops null values. The build methods pass the accumulated map and the
 * template to ApiErrorUtils. The wrapper builders each own one instance and expose only a subset
 * of these setters.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.ALLOWABLE_VALUES;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.BAD_VALUE;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.ERROR_DETAILS;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.FILTER_OPERATOR;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.FILTER_VALUE;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.MAX_ALLOWED;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.MIN_ALLOWED;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.OBJECT_ID;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.OBJECT_NAME;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.OBJECT_TYPE;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.PROPERTY_PATH;
import static com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.REGEX_PATTERN;

import com.syratec.cc.objects.ObjectType;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.ApiErrorUtils;
import com.syratec.ws.admin.rest.common.exception.ErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IBadRegexPattern;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IBadValue;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IObjectDetails;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IPropertyPath;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext.IQueryFilterDetails;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.core.Response;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;

/**
 * Implements every fragment interface, so any narrower builder can delegate to it. The
 * two-argument buildResponse is inherited from ResponseBuilder's default.
 */
public class ContextBuilderImpl implements IObjectDetails, IPropertyPath, IBadValue, IBadRegexPattern, IQueryFilterDetails {
    private static final long serialVersionUID = -1225809732053261545L;
    /**
     * Shared mutable context. Values accumulate across setter calls, and calling the same setter
     * again overwrites that key.
     */
    private final NullSafeContextBuilder contextBuilder = new NullSafeContextBuilder();
    /**
     * Supplies the HTTP status and base error for the response. It is never changed after
     * construction.
     */
    private final ErrorTemplate errorTemplate;

    /**
     * A null or whitespace-only value is ignored, so an earlier details string survives. A
     * non-blank value replaces any earlier one.
     */
    @Override
    public ContextBuilderImpl errorDetails(String value, Object... args) {
        if (!StringUtils.isBlank(value)) {
            contextBuilder.put(ERROR_DETAILS, SafeFormat.format(value, args));
        }

        return this;
    }

    /**
     * Joins the formatted message and the exception's message with "; ", skipping blank parts. For
     * example, msg "Save failed" with an error message "timeout" gives "Save failed; timeout". A
     * null msg gives just "timeout". If both parts are absent, the result is "", which the
     * single-argument overload then ignores.
     */
    @Override
    public ContextBuilderImpl errorDetails(Exception error, String msg, Object... args) {
        String message = Stream.of(msg != null ? SafeFormat.format(msg, args) : null,
                error != null ? error.getMessage() : null)
                .filter(s -> !StringUtils.isBlank(s))
                .collect(Collectors.joining("; "));

        // Passes no format arguments, so the joined text goes through SafeFormat again with an
        // empty argument list.
        return errorDetails(message);
    }


    /**
     * Like every setter here, a null value is skipped rather than stored, so it never clears a
     * previously set key.
     */
    @Override
    public ContextBuilderImpl objectId(Object value) {
        contextBuilder.put(OBJECT_ID, value);
        return this;
    }

    @Override
    public ContextBuilderImpl objectType(ObjectType value) {
        contextBuilder.put(OBJECT_TYPE, value);
        return this;
    }

    @Override
    public ContextBuilderImpl objectType(Object value) {
        contextBuilder.put(OBJECT_TYPE, value);
        return this;
    }

    @Override
    public ContextBuilderImpl objectName(String value) {
        contextBuilder.put(OBJECT_NAME, value);
        return this;
    }

    @Override
    public ContextBuilderImpl propertyPath(String value) {
        contextBuilder.put(PROPERTY_PATH, value);
        return this;
    }

    @Override
    public ContextBuilderImpl badValue(Object value) {
        contextBuilder.put(BAD_VALUE, value);
        return this;
    }

    @Override
    public ContextBuilderImpl allowableValues(Set<?> values) {
        // A null set becomes an empty set, and null elements are skipped. For example, {A, null,
        // B} is stored as "A, B", in the set's iteration order. An empty or null set still stores
        // "" under the key, because "" is not null.
        contextBuilder.put(ALLOWABLE_VALUES, Joiner.on(", ").skipNulls().join(MoreObjects.firstNonNull(values, Collections.emptySet())));
        return this;
    }

    @Override
    public ContextBuilderImpl minAllowed(long min) {
        // Stored boxed as a Long, so a min of 0 is still recorded.
        contextBuilder.put(MIN_ALLOWED, min);
        return this;
    }

    @Override
    public ContextBuilderImpl maxAllowed(long max) {
        contextBuilder.put(MAX_ALLOWED, max);
        return this;
    }

    @Override
    public ContextBuilderImpl badRegexPattern(String value) {
        contextBuilder.put(REGEX_PATTERN, value);
        return this;
    }

    /**
     * The live map itself is handed over, not a copy. Setters called after this would change that
     * same map.
     */
    @Override
    public Response buildResponse(ErrorResponseBuilder errorResponseBuilder, Exception errorToLog, String errorDetails) {
        return ApiErrorUtils.buildResponse(errorResponseBuilder, errorToLog, errorDetails, contextBuilder.getContext(), errorTemplate);
    }

    /**
     * Builds the error model from the template and the current context, without any detail text
     * from an exception.
     */
    @Override
    public RApiError toApiError() {
        return ApiErrorUtils.toApiError(errorTemplate, contextBuilder.getContext());
    }

    @Override
    public Response.StatusType getHttpStatus() {
        // Depends only on the template, not on any context that has been set.
        return errorTemplate.getHttpStatus();
    }

    @Override
    public ContextBuilderImpl filterOperator(String filterOperator) {
        contextBuilder.put(FILTER_OPERATOR, filterOperator);
        return this;
    }

    @Override
    public ContextBuilderImpl filterValues(List<String> filterValues) {
        // The list is stored as-is under "filter_value". It is not joined like allowableValues.
        contextBuilder.put(FILTER_VALUE, filterValues);
        return this;
    }

    public ContextBuilderImpl(ErrorTemplate errorTemplate) {
        this.errorTemplate = errorTemplate;
    }

    private static class NullSafeContextBuilder implements Serializable {
        private static final long serialVersionUID = 8531419442367385314L;
        /**
         * Keyed by each ApiErrorContext's contextName string, not by the enum constant.
         */
        private final HashMap<String, Object> context = Maps.newHashMap();

        NullSafeContextBuilder put(@NonNull ApiErrorContext key, Object value) {
            if (value != null) {
                context.put(key.getContextName(), value);
            }

            return this;
        }

        /**
         * Returns the internal map, not a copy, so callers share its state with this builder.
         */
        public HashMap<String, Object> getContext() {
            return context;
        }
    }
}
