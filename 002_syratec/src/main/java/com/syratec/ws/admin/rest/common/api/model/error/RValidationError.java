/*
 * Carries one validation failure to REST clients: a violation code, the path and value of the
 * invalid property, a resolved message, its template and the parameters used to fill it. Instances
 * come from the four-argument constructor, which builds the message from the code's template and
 * parameters, from the full constructor, from the `generic` factories using code GENERIC, or from
 * the builder returned by `builderForCode`, which gathers path, value and parameters and then
 * calls the four-argument constructor. Lombok supplies getters, setters and equality, and the
 * reported kind is always VALIDATION_ERROR.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * REST API representation of validation error of common entity API. Holds detailed description of the error, including
 * exact error type, the invalid property name and its value, along with required message building parameters.
 */
@Schema(name = RValidationError.SCHEMA_NAME)
@JsonPropertyOrder({
        // Keys are listed through the shared constants so JSON order and schema names use the same
        // strings, and the "kind" value from getKind() comes last.
        RValidationError.VIOLATION_CODE,
        RValidationError.PROPERTY_PATH,
        RValidationError.MESSAGE,
        RValidationError.MESSAGE_WITH_PARAMS,
        RValidationError.MESSAGE_PARAMS,
        RValidationError.REJECTED_VALUE,
        "kind"
})
@NoArgsConstructor
@EqualsAndHashCode
public class RValidationError implements RestModel, HasKind {

    public static final String SCHEMA_NAME = "ValidationError";
    private static final long serialVersionUID = 1944346001124979987L;

    // Property names shared by the @Schema annotations and @JsonPropertyOrder; changing one
    // renames the JSON key in both places.
    public static final String VIOLATION_CODE = "violationCode";
    public static final String MESSAGE = "message";
    public static final String MESSAGE_WITH_PARAMS = "messageWithParams";
    public static final String MESSAGE_PARAMS = "messageParams";
    public static final String REJECTED_VALUE = "rejectedValue";
    public static final String PROPERTY_PATH = "propertyPath";

    // The constructors reject a null code, so this is set after construction unless the setter
    // later clears it.
    @Schema(name = VIOLATION_CODE,
            accessMode = Schema.AccessMode.READ_ONLY,
            type = "integer", format = "int64",
            description = "Holds client specific validation code.",
            example = "42")
    @Getter
    @Setter
    private RValidationErrorCode violationCode;

    @Schema(name = PROPERTY_PATH,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds a JSON path to the invalid property",
            example = "user.name")
    @Getter
    @Setter
    private String propertyPath;

    @Schema(name = MESSAGE,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds a user-friendly message about the error.",
            example = "validation error")
    @Getter
    @Setter
    private String message;

    @Schema(name = MESSAGE_WITH_PARAMS,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds a message template about the error.",
            example = "user {user} does not have required permission {permission}")
    @Getter
    @Setter
    private String messageWithParams;

    // Maps parameter names to string values; on the builder path they arrive reordered by the
    // code's ordered parameter names.
    @Schema(name = MESSAGE_PARAMS,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds parameters to resolve [messageWithParams] message.")
    @Getter
    @Setter
    private Map<String, String> messageParams;

    @Schema(name = REJECTED_VALUE,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds an invalid property value.",
            example = "42")
    @Getter
    @Setter
    private String rejectedValue;

    // Resolves the message by passing the code and params to ApiErrorUtils.buildMessage and copies
    // the code's own template into messageWithParams, so the client gets both the filled-in text
    // and the template with its parameters.
    public RValidationError(RValidationErrorCode violationCode,
                            String propertyPath,
                            String rejectedValue,
                            Map<String, String> params) {

        this(violationCode, propertyPath, rejectedValue, ApiErrorUtils.buildMessage(violationCode, params),
                violationCode.getMessageWithParams(), params);
    }

    // Lombok's @NonNull makes this throw NullPointerException for a null type or a null params
    // map; the map is stored as given.
    @VisibleForTesting
    public RValidationError(@NonNull RValidationErrorCode type,
                            String propertyPath,
                            String rejectedValue,
                            String message,
                            String messageWithParams,
                            @NonNull Map<String, String> messageParams) {

        this.violationCode = MoreObjects.firstNonNull(type, RValidationErrorCode.GENERIC);
        this.rejectedValue = rejectedValue;
        this.message = message;
        this.messageWithParams = messageWithParams;
        this.messageParams = messageParams;
        this.propertyPath = propertyPath;
    }

    // Uses the message as both text and template with an empty parameter map, so there is nothing
    // to substitute; the property value is turned into a string by ApiErrorUtils.
    public static RValidationError generic(String message, String propertyPath, Object propertyValue) {
        return new RValidationError(RValidationErrorCode.GENERIC, propertyPath, ApiErrorUtils.stringify(propertyValue),
                message, message, ImmutableMap.of());
    }

    // Formats the message through SafeFormat and leaves both property path and rejected value
    // null, for errors not tied to one property.
    public static RValidationError generic(String messageFmt, Object... args) {
        String message = SafeFormat.format(messageFmt, args);
        return new RValidationError(RValidationErrorCode.GENERIC, null, null, message, message, ImmutableMap.of());
    }

    // Entry point for the fluent path; a null code fails right away through Lombok's null check
    // instead of at build().
    public static RValidationErrorBuilder builderForCode(@NonNull RValidationErrorCode validationCode) {
        return new RValidationError.BuilderImpl(validationCode);
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.VALIDATION_ERROR;
    }

    @Override
    public String toString() {
        return "RApiValidationError{" +
                "errorCode=" + violationCode +
                ", propertyPath='" + propertyPath + '\'' +
                ", message='" + message + '\'' +
                ", messageWithParams='" + messageWithParams + '\'' +
                ", messageParams=" + messageParams +
                ", rejectedValue='" + rejectedValue + '\'' +
                '}';
    }

    // Mutable accumulator behind the builder; params starts as an empty map so build() works when
    // no parameters were given, and a later params() or paramValuesInOrder() call replaces
    // whatever an earlier one set.
    private static class BuilderImpl implements RValidationErrorBuilder {

        private static final long serialVersionUID = -7900836323791756938L;

        @NonNull
        private final RValidationErrorCode errorCode;
        private String propertyPath;
        private String rejectedValue;
        private Map<String, String> params = Maps.newHashMap();

        /**
         * Populates values string representation of [objectToStringify] value to send to client
         */
        @Override
        public RValidationErrorBuilder rejectedValue(Object objectToStringify) {
            // An empty string becomes null, so a value that stringifies to "" is sent as absent
            // rather than as an empty string.
            rejectedValue = Strings.emptyToNull(ApiErrorUtils.stringify(objectToStringify, null));
            return this;
        }

        @Override
        public RValidationErrorBuilder propertyPath(String propertyPath) {
            this.propertyPath = propertyPath;
            return this;
        }

        @Override
        public RValidationErrorBuilder params(@NonNull Map<String, ?> params) {
            // Values of any type are converted to strings here, since the error model holds only
            // string parameters.
            this.params = ApiErrorUtils.stringify(params);
            return this;
        }

        @Override
        public RValidationErrorBuilder paramValuesInOrder(Object firstParamValue, Object... restValues) {
            // Pairs the given values with the code's parameter names by position, starting with
            // firstParamValue.
            this.params = ApiErrorUtils.zipParams(errorCode, firstParamValue, restValues);
            return this;
        }

        @Override
        public RValidationError build() {
            // Parameters are put in the order of the code's parameter names before the delegating
            // constructor resolves the message from them.
            return new RValidationError(errorCode, propertyPath, rejectedValue,
                    ApiErrorUtils.sortParams(errorCode.getOrderedParamNames(), params));
        }

        public BuilderImpl(@NonNull RValidationErrorCode errorCode) {
            this.errorCode = errorCode;
        }
    }
}
