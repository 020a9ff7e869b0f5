/*
 * Defines the fixed set of keys under which structured error details are stored, each with the
 * string name used in the context map. It also declares a family of fluent builder interfaces, one
 * fragment per kind of detail. Concrete builders combine these fragments and all end in
 * ResponseBuilder, which turns the gathered context into an HTTP Response. Callers chain setters
 * on a builder and then call buildResponse, or the deprecated toApiError, once at the end.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import com.syratec.cc.objects.ObjectType;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.exception.ExceptionUtils;

public enum ApiErrorContext {

    /**
     * The string argument is the map key actually written and read. Renaming a constant is
     * harmless, but changing the string changes what consumers of the context see.
     */
    OBJECT_ID("object_id"),
    OBJECT_NAME("object_name"),
    OBJECT_TYPE("object_type"),
    PROPERTY_PATH("property_path"),
    /**
     * The key name differs from the constant name. Lookups must use "invalid_value", not
     * "bad_value".
     */
    BAD_VALUE("invalid_value"),
    ALLOWABLE_VALUES("allowable_values"),
    REGEX_PATTERN("pattern"),
    MIN_ALLOWED("min"),
    MAX_ALLOWED("max"),
    ERROR_DETAILS("error_details"),
    FILTER_VALUE("filter_value"),
    FILTER_OPERATOR("filter_operator");

    private final String contextName;

    ApiErrorContext(String contextName) {
        this.contextName = contextName;
    }

    /**
     * Reads this key's entry from a context map and returns it as whatever type the caller assigns
     * it to. A null map short-circuits to null without touching the map.
     */
    public <T> T getFromContext(Map<String, ?> context) {
        if (context == null) return null;
        return CastUtils.cast(context.get(contextName));
    }

    @Override
    public String toString() {
        return "ApiErrorContext{" +
                "contextName='" + contextName + '\'' +
                '}';
    }

    public String getContextName() {
        return contextName;
    }

    public interface ResponseBuilder {

        /**
         * Works out the detail text from the deepest cause in the exception chain and then hands
         * off to the three-argument overload. For example, if a wrapper is caused by an exception
         * with message "disk full", the details become "disk full". When there is no cause at all,
         * ExceptionUtils.getRootCause yields null and the top exception's own message is used
         * instead.
         */
        default Response buildResponse(ErrorResponseBuilder errorResponseBuilder,
                                       Exception errorToLog) {
            Throwable rootCause = ExceptionUtils.getRootCause(errorToLog);
            String rootCauseMessage;
            if (rootCause == null) {
                rootCauseMessage = errorToLog.getMessage();
            } else {
                rootCauseMessage = rootCause.getMessage();
            }

            return buildResponse(errorResponseBuilder, errorToLog, rootCauseMessage);
        }

        Response buildResponse(ErrorResponseBuilder errorResponseBuilder,
                               Exception errorToLog,
                               String errorDetails);

        /**
         * Older way to get the error model directly instead of a full Response. Kept on the
         * interface, so every builder still has to implement it.
         */
        @Deprecated
        RApiError toApiError();

        Response.StatusType getHttpStatus();
    }

    /**
     * Root fragment: every other fragment extends it, so any builder can always add free-text
     * details and build a response. Serializable lets a builder be held inside serializable state.
     */
    public interface IErrorDetails extends ResponseBuilder, Serializable {
        IErrorDetails errorDetails(String value, Object... args);

        IErrorDetails errorDetails(Exception error, String msg, Object... args);
    }

    public interface IObjectId extends IErrorDetails {
        IObjectId objectId(Object value);
    }

    public interface IObjectType extends IErrorDetails {
        IObjectType objectType(ObjectType value);

        IObjectType objectType(Object value);
    }

    public interface IObjectName extends IErrorDetails {
        IObjectName objectName(String value);
    }

    public interface IPropertyPath extends IErrorDetails {
        IPropertyPath propertyPath(String value);
    }

    public interface IBadValue extends IErrorDetails {
        IBadValue badValue(Object value);

        IBadValue allowableValues(Set<?> values);

        IBadValue minAllowed(long min);

        IBadValue maxAllowed(long max);


        /**
         * Checks the bounds before storing either one. For example, rangeAllowed(10, 5) throws
         * IllegalArgumentException and leaves min and max unset. rangeAllowed(3, 3) is accepted.
         */
        default IBadValue rangeAllowed(long min, long max) {
            Validate.isTrue(max >= min, "max >= min");
            minAllowed(min);
            maxAllowed(max);

            return this;
        }
    }

    public interface IBadRegexPattern extends IErrorDetails {
        IBadRegexPattern badRegexPattern(String value);
    }

    /**
     * Combines name, type and id so one builder can describe the object an error refers to.
     */
    public interface IObjectDetails extends IObjectName, IObjectType, IObjectId {
    }


    /**
     * Fragment for errors about a query filter: the operator used and the values supplied to it.
     */
    public interface IQueryFilterDetails extends IErrorDetails {

        IQueryFilterDetails filterOperator(String filterOperator);

        IQueryFilterDetails filterValues(List<String> filterValues);
    }

}
