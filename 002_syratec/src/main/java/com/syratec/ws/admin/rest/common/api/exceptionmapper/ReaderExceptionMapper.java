/*
 * Turns RESTEasy reader failures, raised while a request body is deserialized, into JSON responses
 * under the cannot-deserialize error code. toResponse walks the cause chain. A
 * JsonMappingException is described by trying the ReaderErrorPattern regexes in order, or by
 * rendering its JSON path when none matches. An UnrecognizedPropertyException goes to whatever
 * mapper the response service returns for that type. Anything else reports the root cause's
 * message. Every response built here goes through the shared ErrorResponseBuilder, which also
 * receives the original exception to log.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.services.ResponseService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.exc.UnrecognizedPropertyException;
import org.jboss.resteasy.spi.ReaderException;

@Provider
public class ReaderExceptionMapper implements ExceptionMapper<ReaderException> {

    private final ErrorResponseBuilder errorResponseBuilder;
    private final ResponseService responseService;

    /**
     * Message shapes tried in declaration order by getMappingErrorDescription, so the narrow
     * polymorphic-type patterns must stay ahead of MAPPING_ERROR and GENERIC, which match far more
     * messages. A constant returns null when its regex misses, which lets the next one try.
     */
    private enum ReaderErrorPattern {

        CANNOT_RESOLVE_SUBTYPE("Could not resolve type id '(.*)' into a subtype", 0) {
            @Override
            public String tryGetErrorDetails(String message) {
                return getFirstMatchedGroup(message)
                        .map(matchedTypeValue -> {
                            // A captured type id of the literal text null is reported as a missing
                            // type property; any other id, e.g. foo, yields "...has unexpected
                            // value of 'foo'".
                            if ("null".equals(matchedTypeValue)) {
                                return "Could not resolve polymorphic type due to missing " + escape("type") + " property";
                            }
                            return "Could not resolve polymorphic type because the " + escape("type") + " property has unexpected value of " + escape(matchedTypeValue);
                        })
                        .orElse(null);
            }

        },
        MISSING_TYPE_PROPERTY("missing property '(.*)' that is to contain type id", 0) {
            @Override
            public String tryGetErrorDetails(String message) {
                return getFirstMatchedGroup(message)
                        .map(propertyPath -> "Could not resolve polymorphic type due to missing " + escape(propertyPath) + " property")
                        .orElse(null);
            }
        },
        /**
         * DOTALL lets the groups span lines, and the greedy leading .* makes the capture start
         * after the last "JsonMappingException:" marker and run to the last line break. Without a
         * following line break the pattern does not match.
         */
        MAPPING_ERROR(".*JsonMappingException:\\s*(.*)[\\n\\r].*", Pattern.DOTALL) {
            @Override
            public String tryGetErrorDetails(String message) {
                return getFirstMatchedGroup(message).orElse(null);
            }
        },
        /**
         * Last resort among the patterns: the message without leading whitespace, up to its last
         * line break. A message with no line break matches nothing here, so
         * getUnknownErrorDescription answers instead.
         */
        GENERIC("\\s*(.*)[\\n\\r].*", Pattern.DOTALL) {
            @Override
            public String tryGetErrorDetails(String message) {
                return getFirstMatchedGroup(message).orElse(null);
            }
        };

        private final Pattern pattern;

        ReaderErrorPattern(String regex, int flags) {
            this.pattern = Pattern.compile(regex, flags);
        }

        public abstract String tryGetErrorDetails(String message);

        Optional<String> getFirstMatchedGroup(String message) {
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                return Optional.of(matcher.group(1));
            }
            return Optional.empty();
        }

        public Pattern getPattern() {
            return pattern;
        }
    }

    @Inject
    public ReaderExceptionMapper(ErrorResponseBuilder errorResponseBuilder, ResponseService responseService) {
        this.errorResponseBuilder = errorResponseBuilder;
        this.responseService = responseService;
    }

    @Override
    public Response toResponse(ReaderException exception) {
        // indexOfThrowable matches the exact class only, so JsonMappingException subclasses such
        // as UnrecognizedPropertyException skip this branch and are tested by the next one.
        if (ExceptionUtils.indexOfThrowable(exception, JsonMappingException.class) != -1) {
            JsonMappingException mappingException = getCauseOfType(exception, JsonMappingException.class);
            if (mappingException != null) {
                return errorResponseBuilder.forError(RApiErrorCode.SVC_CANNOT_DESERIALIZE_AN_ENTITY_FROM_JSON_1.paramValuesInOrder(getMappingErrorDescription(mappingException)))
                        .withExceptionToLog(exception)
                        .toJsonResponse()
                        .build();
            }
        } else if (ExceptionUtils.indexOfThrowable(exception, UnrecognizedPropertyException.class) != -1) {
            UnrecognizedPropertyException unrecognizedPropertyException = getCauseOfType(exception, UnrecognizedPropertyException.class);
            ExceptionMapper<UnrecognizedPropertyException> exceptionMapper = responseService.getExceptionMapper(UnrecognizedPropertyException.class);
            return exceptionMapper.toResponse(unrecognizedPropertyException);
        }

        // Reached when neither type is in the chain, or when the mapping exception was not found.
        // With no cause at all, getRootCause gives null, and the error parameter is then null.
        Throwable rootCause = ExceptionUtils.getRootCause(exception);
        String causeMessage = rootCause != null ? rootCause.getMessage() : null;
        return errorResponseBuilder.forError(RApiErrorCode.SVC_CANNOT_DESERIALIZE_AN_ENTITY_FROM_JSON_1.paramValuesInOrder(causeMessage))
                .withExceptionToLog(exception)
                .toJsonResponse()
                .build();
    }

    /**
     * The first non-null pattern result wins; the path-based text is only computed when every
     * pattern returns null.
     */
    private static String getMappingErrorDescription(JsonMappingException mappingException) {
        String message = mappingException.getMessage();
        return Arrays.stream(ReaderErrorPattern.values())
                .map(pattern -> pattern.tryGetErrorDetails(message))
                .filter(Objects::nonNull)
                .findFirst()
                .orElseGet(() -> getUnknownErrorDescription(mappingException));
    }

    /**
     * Field names are joined with dots, indices are appended in brackets with no dot, and a
     * reference with neither becomes ?. For example, references items, index 2, name give "Unknown
     * deserialization error for path 'items[2].name'". A null or empty path gives the bare generic
     * message.
     */
    private static String getUnknownErrorDescription(JsonMappingException mappingException) {
        List<JsonMappingException.Reference> path = mappingException.getPath();
        if (CollectionUtils.isEmpty(path)) {
            return "Unknown deserialization error";
        }

        StringBuilder pathBuilder = new StringBuilder();

        // no separator before the first segment, "." before each following field
        Supplier<String> dynamicSeparator = () -> "";
        for (JsonMappingException.Reference reference : path) {
            if (reference.getFieldName() != null) {
                pathBuilder.append(dynamicSeparator.get()).append(reference.getFieldName());
                dynamicSeparator = () -> ".";
            } else if (reference.getIndex() >= 0) {
                pathBuilder.append('[').append(reference.getIndex()).append(']');
                dynamicSeparator = () -> ".";
            } else {
                pathBuilder.append(dynamicSeparator.get()).append("?");
                dynamicSeparator = () -> ".";
            }
        }
        return "Unknown deserialization error for path " + escape(pathBuilder.toString());
    }

    /**
     * Quotes a token for use in messages; null is passed through unchanged.
     */
    private static String escape(String token) {
        if (token == null) {
            return null;
        }
        return ('\'' + token + '\'');
    }

    /**
     * Precondition: exceptionType occurs in the chain with that exact class, as callers check
     * first; an index of -1 cannot be used with get. Both ExceptionUtils calls walk the same cause
     * chain, so the index points at the same throwable in the list.
     */
    private static <T> T getCauseOfType(ReaderException exception, Class<T> exceptionType) {
        int indexOfThrowable = ExceptionUtils.indexOfThrowable(exception, exceptionType);
        List<Throwable> exceptions = ExceptionUtils.getThrowableList(exception);
        return CastUtils.cast(exceptions.get(indexOfThrowable));
    }
}
