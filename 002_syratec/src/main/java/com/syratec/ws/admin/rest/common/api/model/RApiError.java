package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.model.error.ApiErrorUtils;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RHttpStatusCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * <p>
 * <b>A model that represents a generic, API wide error type.</b>
 * </p>
 * This <b>api error</b> model holds all the required information to allow the client to fix a failed call, like
 * <ul>
 * <li>[httpStatus] the status of the http call</li>
 * <li>[errorCode] a generic code that will hold the type of internal error</li>
 * <li>[message] a custom human readable description of the error</li>
 * </ul>
 * An example returned json
 *
 * <pre>
 *      {
 *          "errorCode" : 2  (integer),
 *          "httpStatus" : 401  (integer),
 *          "message" : "The operation is blocked until reauthentication."
 *      }
 * </pre>
 */
@Schema(name = RApiError.SCHEMA_NAME, accessMode = Schema.AccessMode.READ_ONLY)
@JsonPropertyOrder(value = { RApiError.PATH, RApiError.HTTP_STATUS, RApiError.ERROR_CODE, RApiError.MESSAGE, RApiError.MESSAGE_WITH_PARAMS, RApiError.MESSAGE_PARAMS,
        RApiError.ENTITY_KIND, RApiError.ENTITY_ID, RApiError.ENTITY_NAME, RApiError.VALIDATION_ERRORS_COUNT, RApiError.VALIDATION_ERRORS, RApiError.TRACE_ID, RApiError.TIMESTAMP,
        "kind" })
@Data
public class RApiError implements Serializable, HasKind {

    private static final long serialVersionUID = 8208520025946323974L;

    public static final String VALIDATION_ERRORS_COUNT = "validationErrorsCount";
    public static final String VALIDATION_ERRORS = "validationErrors";
    public static final String TIMESTAMP = "timestamp";
    public static final String MESSAGE = "message";
    public static final String PATH = "path";
    public static final String HTTP_STATUS = "httpStatus";
    public static final String ERROR_CODE = "errorCode";
    public static final String ENTITY_KIND = "entityKind";
    public static final String ENTITY_ID = "entityId";
    public static final String ENTITY_NAME = "entityName";
    public static final String MESSAGE_WITH_PARAMS = "messageWithParams";
    public static final String MESSAGE_PARAMS = "messageParams";
    public static final String SCHEMA_NAME = "ApiError";
    public static final String TRACE_ID = "traceId";

    /**
     * Holds the requested path.
     */
    @Schema(name = RApiError.PATH, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the requested path.", example = "/dispositions/123")
    private String path;

    /**
     * Holds the operation call status. It will be anything from 4xx to signalize client errors or 5xx to mean server errors. A common scenario is a http code 400 that
     * means a BAD_REQUEST, when the client, for example, sends an improperly formatted field, like an invalid email address.
     */
    @Schema(name = RApiError.HTTP_STATUS, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the operation call status. " +
            "It will be anything from 4xx to signalize client errors or 5xx to mean server errors. " +
            "A common scenario is a http code 400 that means a BAD_REQUEST, when the client, for example, sends an improperly formatted field, " +
            "like an invalid email address.", example = "404")
    private Integer httpStatus;

    /**
     * Holds a global REST API error code.
     */
    @Schema(name = RApiError.ERROR_CODE, accessMode = Schema.AccessMode.READ_ONLY, type = "integer", format = "int64", description = "Holds a global REST API error code.", example = "10200001")
    private RApiErrorCode errorCode;

    /**
     * Holds a user-friendly message about the error.
     */
    @Schema(name = RApiError.MESSAGE, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds a user-friendly message about the error.", example = "User [Bob] does not have required permission [ADMIN]")
    private String message;

    /**
     * Holds a message template about the error.
     *
     *      "Message: User {user} does not have required permission {permission}"<br>
     *      "Example: User [Bob] does not have required permission [ADMIN]"<br>
     *      e.g:
     *
     *      {
     * "messageWithParams": "User {user} does not have required permission {permission}"
     *      }
     *
     */
    @Schema(name = RApiError.MESSAGE_WITH_PARAMS, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds a message template about the error.", example = "User {user} does not have required permission {permission}")
    private String messageWithParams;

    /**
     * Holds parameters to resolve [messageWithParams] message.
     *
     * <pre>
     * e.g:
     *
     * {
     *   "message": "User [Bob] does not have required permission [ADMIN]",
     *   "messageParams": {
     *     "user": "Bob",
     *     "permission": "ADMIN"
     *   },
     *   "messageWithParams": "User {user} does not have required permission {permission}"
     * }
     *
     * </pre>
     */
    @Schema(name = RApiError.MESSAGE_PARAMS, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds parameters to resolve [messageWithParams] message.")
    private Map<String, String> messageParams;

    /**
     * Holds unique trace id for this request.
     */
    @Schema(name = RApiError.TRACE_ID, description = "Holds unique trace id for this request.", accessMode = Schema.AccessMode.READ_ONLY)
    private String traceId;

    /**
     * Holds the date-time instance of when the error happened, represented in epoch time milliseconds.
     */
    @Schema(name = RApiError.TIMESTAMP, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the date-time instance of when the error happened, " +
            "represented in epoch time milliseconds.", example = "1565897658")
    @EqualsAndHashCode.Exclude
    private Long timestamp = System.currentTimeMillis();

    // Entity details are filled only through the builder; other factories leave them null.
    @Schema(name = RApiError.ENTITY_KIND, accessMode = Schema.AccessMode.READ_ONLY)
    private String entityKind;

    @Schema(name = RApiError.ENTITY_ID, accessMode = Schema.AccessMode.READ_ONLY)
    private String entityId;

    @Schema(name = RApiError.ENTITY_NAME, accessMode = Schema.AccessMode.READ_ONLY)
    private String entityName;

    /**
     * Holds an array of validation errors that happened. This is used to represent multiple property validation errors in a single call.
     */
    @Schema(name = RApiError.VALIDATION_ERRORS, description = "Holds an array of validation errors that happened. " +
            "This is used to represent multiple property validation errors in a single call.")
    private List<RValidationError> validationErrors;

    // Server-side context only; hidden from the schema and never written to JSON.
    @Hidden
    @JsonIgnore
    private Map<String, ?> context;

    @Schema(name = RApiError.VALIDATION_ERRORS_COUNT, accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty(VALIDATION_ERRORS_COUNT)
    public Integer getValidationErrorsCount() {
        // A null list counts as zero, so the count is never null even if validationErrors was set
        // to null.
        return MoreObjects.firstNonNull(validationErrors, Collections.emptyList()).size();
    }

    // The count is exposed read-only; this no-op setter lets JSON input that carries the count be
    // read without failing or changing the list.
    @SuppressWarnings("unused")
    private void setValidationErrorsCount(Integer ignored) {
        // The count is derived from validationErrors, so the given value is ignored
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.API_ERROR;
    }

    // Every instance starts as a generic internal server error with empty, immutable params and
    // validation errors, so an error built with no further data still serializes a 500 with a
    // message.
    public RApiError() {
        messageParams = ImmutableMap.of();
        validationErrors = ImmutableList.of();
        message = RApiErrorCode.SVC_INTERNAL_SERVER_ERROR.getMessageWithParams();
        messageWithParams = RApiErrorCode.SVC_INTERNAL_SERVER_ERROR.getMessageWithParams();
        httpStatus = RHttpStatusCode.INTERNAL_SERVER_ERROR.getCode();
        errorCode = RApiErrorCode.UNKNOWN;
    }

    // A raw status bypasses the error code catalog, so errorCode stays UNKNOWN; the plain message
    // also serves as its own template because it has no placeholders.
    private RApiError(int rawHttpStatus, String message) {
        this();
        this.httpStatus = rawHttpStatus;
        this.message = message;
        this.messageWithParams = message;
    }

    // The status comes from the code's own HTTP mapping, so code and status cannot disagree. The
    // message keeps the default until a caller or the builder path replaces it.
    private RApiError(@NonNull RApiErrorCode errorCode) {
        this();
        this.httpStatus = errorCode.getHttpErrorCode().getCode();
        this.errorCode = errorCode;
        this.messageWithParams = errorCode.getMessageWithParams();
    }

    // Used only by the builder. The validation error set is copied into a list, so its order
    // follows the set's iteration order, not the order in which errors were added.
    private RApiError(String entityKind, RApiErrorCode errorCode, String entityId, String traceId, String entityName, String path,
            @NonNull Set<RValidationError> validationErrors,
            @NonNull Map<String, String> params) {
        // Calling this(errorCode) first sets status, code and template; the fields below then
        // overwrite the defaults it left in place.
        this(errorCode);
        this.entityKind = entityKind;
        this.entityId = entityId;
        this.traceId = traceId;
        this.entityName = entityName;
        this.path = path;
        this.validationErrors = new ArrayList<>(validationErrors);
        // The message is resolved from the code's template and the given params, while
        // messageParams keeps the same map for clients that render the template themselves.
        this.message = ApiErrorUtils.buildMessage(errorCode, params);
        this.messageParams = params;
    }

    public static RApiError fromStatus(int status, String message) {
        return new RApiError(status, message);
    }

    // The text is formatted before delegating, so the resulting error keeps errorCode UNKNOWN and
    // uses the formatted text as both message and template.
    public static RApiError fromStatus(RHttpStatusCode status, String messageFmt, Object... args) {
        return fromStatus(status.getCode(), SafeFormat.format(messageFmt, args));
    }

    public static RApiError serverError() {
        return new RApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
    }

    // Only the message is replaced; messageWithParams keeps the code's template, so the two may
    // differ.
    public static RApiError serverError(String messageFmt, Object... args) {
        RApiError apiError = new RApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
        apiError.setMessage(SafeFormat.format(messageFmt, args));
        return apiError;
    }

    // The exception message is passed as the format string, so any format specifiers in it are
    // interpreted by SafeFormat with no arguments.
    public static RApiError fromThrowable(Exception e) {
        return serverError(e.getMessage());
    }

    public static RApiErrorBuilder builderForCode(@NonNull RApiErrorCode errorCode) {
        return new BuilderImpl(errorCode);
    }

    @Override
    public String toString() {
        // The HTTP status is printed twice, raw and resolved; entityKind is labelled objectKind,
        // traceId and context are left out.
        return "RApiError{"
                + "httpErrorCode=" + httpStatus + "[" + RHttpStatusCode.resolve(httpStatus) + "]"
                + ", apiErrorCode=" + errorCode + "[" + errorCode + "]"
                + ", message='" + message + '\''
                + ", messageWithParams='" + messageWithParams + '\''
                + ", messageParams=" + messageParams
                + ", timestamp=" + timestamp
                + ", objectKind='" + entityKind + '\''
                + ", entityId='" + entityId + '\''
                + ", entityName='" + entityName + '\''
                + ", path='" + path + '\''
                + ", validationErrors=" + validationErrors
                + '}';
    }

    // Collects optional entity details, params and validation errors, then builds through the
    // private constructor. The HashSet drops duplicate validation errors.
    private static class BuilderImpl implements RApiErrorBuilder {

        private static final long serialVersionUID = 7777372928899156734L;

        @SuppressWarnings("FieldCanBeLocal")
        @NonNull
        private final RApiErrorCode errorCode;
        private String objectKind;
        private String entityId;
        private String traceId;
        private String entityName;
        private String path;
        private final Set<RValidationError> validationErrors = new HashSet<>();
        private Map<String, String> params = Maps.newHashMap();

        @Override
        public RApiErrorBuilder entityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        @Override
        public RApiErrorBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        @Override
        public RApiErrorBuilder entityName(String entityName) {
            this.entityName = entityName;
            return this;
        }

        @Override
        public RApiErrorBuilder objectKind(String objectKind) {
            this.objectKind = objectKind;
            return this;
        }

        @Override
        public RApiErrorBuilder requestPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public RApiErrorBuilder addValidationError(RValidationError validationError) {
            validationErrors.add(validationError);
            return this;
        }

        /**
         * Replaces any earlier params call or paramValuesInOrder call instead of merging with it.
         */
        @Override
        public RApiErrorBuilder params(Map<String, ?> params) {
            this.params = ApiErrorUtils.stringify(params);
            return this;
        }

        @Override
        public RApiErrorBuilder paramValuesInOrder(Object firstParam, Object... otherParams) {
            // Values are paired with the code's parameter names by position and replace any params
            // set earlier.
            this.params = ApiErrorUtils.zipParams(errorCode, firstParam, otherParams);
            return this;
        }

        @Override
        public RApiError build() {
            // Params are reordered to match the code's declared parameter order before the message
            // is resolved.
            return new RApiError(objectKind, errorCode, entityId, traceId, entityName, path, validationErrors,
                    ApiErrorUtils.sortParams(errorCode.getOrderedParamNames(), params));
        }

        public BuilderImpl(@NonNull RApiErrorCode errorCode) {
            if (errorCode == null) {
                throw new NullPointerException("errorCode is marked @NonNull but is null");
            }
            this.errorCode = errorCode;
        }
    }
}
