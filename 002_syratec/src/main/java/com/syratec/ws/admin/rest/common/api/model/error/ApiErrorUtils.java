/*
 * Turns arbitrary values into strings for error-message template parameters and fills those
 * templates. Callers build name-to-string maps through stringify or zipParams, can reorder them
 * with sortParams, and pass them to buildMessage, which substitutes bracketed values into {name}
 * placeholders. getRequiredParamNames extracts placeholder names from a template, while the
 * validation helpers build message keys and dotted attribute names. The class holds no mutable
 * state; only a precompiled pattern is shared.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import com.syratec.cc.objects.ObjectType;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.CaseFormat;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.primitives.Primitives;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.lang.text.StrSubstitutor;
import org.codehaus.jackson.annotate.JsonValue;

@Tested
public class ApiErrorUtils {
    /**
     * Default text used when stringify meets a value type it has no rendering for.
     */
    public static final String QUESTION_MARK = "?";

    /**
     * The lazy group stops at the first closing brace, so "{a} and {b}" yields "a" and "b" rather
     * than one long match; empty groups are filtered by the caller.
     */
    private static final Pattern TEMPLATE_PARAM_REGEX = Pattern.compile("\\{(.*?)\\}");

    private ApiErrorUtils() {
    }

    static String stringify(final Object value) {
        return stringify(value, QUESTION_MARK);
    }

    /**
     * The checks run in order: property paths and object kinds win over the generic collection,
     * array, map and scalar branches. A null value returns null rather than the default, which
     * lets the collection and array branches drop nulls; for example a list of 1, null and "x"
     * gives "1, x".
     */
    @VisibleForTesting
    static String stringify(final Object value, final String defaultValue) {
        if (value == null) {
            return null;
        }

        if (IRestProperty.class.isInstance(value)) {
            final IRestProperty restProperty = CastUtils.cast(value);
            return restProperty.getPath();
        }

        if (ObjectType.class.isInstance(value)) {
            final ObjectType objectType = CastUtils.cast(value);
            return RObjectKind.stringify(objectType);
        }

        final String result;
        if (Collection.class.isInstance(value)) {
            final Collection<?> collection = CastUtils.cast(value);
            result = collection.stream()
                .map(item -> stringify(item, defaultValue))
                .filter(Objects::nonNull)
                .collect(Collectors.joining(", "));
        } else if (value.getClass().isArray()) {
            // Elements are read through reflection so primitive arrays work too; an int array of 1
            // and 2 becomes "1, 2".
            final int arrayLength = Array.getLength(value);
            final Collection<Object> elements = Lists.newArrayListWithCapacity(arrayLength);
            for (int i = 0; i < arrayLength; i++) {
                final Object arrayElement = Array.get(value, i);
                elements.add(arrayElement);
            }

            result = elements.stream()
                .map(item -> stringify(item, defaultValue))
                .filter(Objects::nonNull)
                .collect(Collectors.joining(", "));
        } else if (Map.class.isInstance(value)) {
            final Map<?, ?> map = CastUtils.cast(value);
            // Keys and values are stringified recursively and joined as "k1=v1; k2=v2".
            result = Joiner.on("; ")
                .withKeyValueSeparator("=")
                .join(map.entrySet()
                    .stream()
                    .map(entry -> new AbstractMap.SimpleEntry<>(stringify(entry.getKey(), defaultValue), stringify(entry.getValue(), defaultValue)))
                    .collect(Collectors.toList()));
        } else {
            final Class<?> valueType = value.getClass();
            // Strings and boxed primitives use String.valueOf, so 42 becomes "42".
            if (String.class.isInstance(value) || valueType.isPrimitive() || Primitives.isWrapperType(valueType)) {
                result = String.valueOf(value);
            } else if (Enum.class.isInstance(value)) {
                // Looks only at methods declared directly on the value's class for one annotated
                // with Jackson's @JsonValue whose return type can hold a String, and invokes the
                // first found. A reflective failure, or no such method, falls back to the
                // constant's name().
                result = Arrays.stream(valueType.getDeclaredMethods())
                    .filter(m -> m.isAnnotationPresent(JsonValue.class))
                    .filter(method -> method.getReturnType().isAssignableFrom(String.class))
                    .findFirst()
                    .map(method -> {
                        try {
                            return (String) CastUtils.cast(method.invoke(value));
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            return ((Enum) CastUtils.cast(value)).name();
                        }
                    })
                    .orElseGet(() -> ((Enum) CastUtils.cast(value)).name());
            } else {
                // Any other object is rendered as the default, so its toString output never
                // reaches the message.
                result = defaultValue;
            }
        }

        return result;
    }

    public static Map<String, String> stringify(@NonNull final Map<String, ?> params) {
        return stringify(params, QUESTION_MARK);
    }

    public static Map<String, String> stringify(@NonNull final Map<String, ?> params, final String defaultValue) {
        // Empty input returns an immutable empty map; otherwise the result is a new map that keeps
        // the input's iteration order.
        if (params.isEmpty()) {
            return ImmutableMap.of();
        }

        final Map<String, String> result = Maps.newLinkedHashMapWithExpectedSize(params.size());
        params.forEach((paramName, value) -> result.put(paramName, stringify(value, defaultValue)));
        return result;
    }

    /**
     * Returns "" for null details and the raw template when it declares no parameters, even if
     * parameters were passed. Otherwise every required name must be a key, or a RuntimeException
     * lists expected and provided names. For example, "Field {name} is required" with name=title
     * gives "Field [title] is required".
     */
    public static String buildMessage(final ErrorMessageDetails messageDetails,
                                      final Map<String, String> inputParams) {
        if (messageDetails == null) {
            // missing details yield an empty message
            return "";
        }
        String messageWithParams = messageDetails.getMessageWithParams();

        Set<String> requiredParamNames = messageDetails.getOrderedParamNames();
        // no change in message if no parameters required
        if (requiredParamNames.isEmpty()) {
            return messageWithParams;
        }

        // A null map is treated as empty, so a template that needs parameters then fails the
        // containment check.
        Map<String, String> params = MoreObjects.firstNonNull(inputParams, ImmutableMap.of());
        // check required parameters exist
        if (!params.keySet().containsAll(requiredParamNames)) {
            throw new RuntimeException("Not all required templates parameters provided. Expected: " + requiredParamNames + ", but provided: " + params);
        }

        // Wrap every value in brackets unless it is already bracketed; null values become "[]".
        Map<String, String> prettyParams = NullSafe.stream(params)
            .collect(Collectors.toMap(Map.Entry::getKey, entry -> {
                String value = Strings.nullToEmpty(entry.getValue());
                // A value such as "[a, b]" is kept as is, so already bracketed text is not wrapped
                // twice.
                if (value.startsWith("[") && value.endsWith("]")) {
                    return value;
                }
                return '[' + value + ']';
            }));
        // Placeholders with no matching key are left untouched by StrSubstitutor, and parameters
        // the template does not use are ignored.
        return StrSubstitutor.replace(messageWithParams, prettyParams, "{", "}");
    }

    /**
     * Names come back in order of first appearance with duplicates collapsed, so "{a} {b} {a}"
     * gives a and b; blank placeholders such as "{}" are skipped and a blank template gives an
     * empty set.
     */
    public static Set<String> getRequiredParamNames(String template) {
        if (StringUtils.isBlank(template)) {
            return ImmutableSet.of();
        }
        final Matcher matchPattern = TEMPLATE_PARAM_REGEX.matcher(template);
        ImmutableSet.Builder<String> paramsBuilder = ImmutableSet.builder();
        while (matchPattern.find()) {
            String param = matchPattern.group(1);
            if (!StringUtils.isBlank(param)) {
                paramsBuilder.add(param);
            }
        }
        return paramsBuilder.build();
    }

    /**
     * Converts the code name to a message key, e.g. FIELD_REQUIRED gives
     * "{com.syratec.validation.rest.api.FieldRequired.message}".
     */
    public static String getValidationMessageIdFor(final RValidationErrorCode code) {
        return '{' +
            "com.syratec.validation.rest.api." +
            CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, code.name()) +
            '.' + "message" +
            '}';
    }

    public static String getValidationMessageIdFor(@NonNull final RValidationError validationError) {
        return getValidationMessageIdFor(validationError.getViolationCode());
    }

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    public static final class DynamicValidationParams {
        @NonNull
        private final RValidationErrorCode errorCode;
        @NonNull
        private final Map<String, String> messageParams;
        private final String rejectedValue;
    }

    /**
     * Appends the numeric code to the path, for example "user.email" with code 1001 gives
     * "user.email.1001"; a blank path gives just "1001".
     */
    public static String buildDynamicViolationAttributeName(@NonNull final String fullPath,
                                                            @NonNull final RValidationErrorCode validationErrorCode) {
        final long code = validationErrorCode.getCode();
        return StringUtils.isBlank(fullPath) ? String.valueOf(code) :
            fullPath + '.' + code;
    }

    /**
     * Joins base and leaf with a dot before delegating, so "user" and "email" become "user.email";
     * a blank base uses the leaf alone.
     */
    public static String buildDynamicViolationAttributeName(final String basePath,
                                                            @NonNull final String leafName,
                                                            @NonNull final RValidationErrorCode validationErrorCode) {
        return StringUtils.isBlank(basePath) ?
            buildDynamicViolationAttributeName(leafName, validationErrorCode) :
            buildDynamicViolationAttributeName(basePath + '.' + leafName, validationErrorCode);
    }

    /**
     * Keeps the first value as a separate argument, so a call always supplies at least one value;
     * unsupported types render as "?".
     */
    public static Map<String, String> zipParams(@NonNull final HasParameterNames hasParameterNames,
                                                final Object firstParam,
                                                final Object... otherParams) {
        return zipParams(QUESTION_MARK, hasParameterNames, firstParam, otherParams);
    }

    /**
     * Pairs names with values by position, for example names field and max with values "title" and
     * 20 give field=title and max=20. The result is an unordered HashMap; sortParams can impose
     * the declared order.
     */
    private static Map<String, String> zipParams(final String defaultValue,
                                                 @NonNull final HasParameterNames hasParameterNames,
                                                 final Object firstParam,
                                                 final Object... otherParams) {
        // A null name set counts as empty, which then fails the size check because at least one
        // value is always present.
        final Collection<String> orderedParamNames = MoreObjects.firstNonNull(hasParameterNames.getOrderedParamNames(), ImmutableList.of());
        final Map<String, String> result = Maps.newHashMap();


        final List<Object> values = Lists.newArrayListWithCapacity(orderedParamNames.size());
        values.add(firstParam);
        values.addAll(Arrays.asList(otherParams));

        // A count mismatch throws IllegalArgumentException naming both sizes and the source of the
        // names.
        Validate.isTrue(orderedParamNames.size() == values.size(), "orderedParamNames.size(" + orderedParamNames.size() + ") != values.size(" + values.size() + ") for [" + hasParameterNames.toString() + "]");

        // Pairing follows the iteration order of the name set, so its order must match the order
        // the values are passed in.
        final List<String> names = ImmutableList.copyOf(orderedParamNames);
        for (int i = 0; i < names.size(); i++) {
            result.put(names.get(i), stringify(values.get(i), defaultValue));
        }
        return result;
    }

    /**
     * An empty order returns the same map unchanged. Otherwise the result lists keys in the given
     * order, maps names absent from params to null, and drops params that are not named; order a,
     * b over b=2 and c=3 gives a=null and b=2.
     */
    public static Map<String, String> sortParams(@NonNull final Set<String> orderedParamNames,
                                                 @NonNull final Map<String, String> params) {
        if (orderedParamNames.isEmpty()) {
            return params;
        }

        final Map<String, String> result = Maps.newLinkedHashMapWithExpectedSize(orderedParamNames.size());
        orderedParamNames.forEach(paramName -> result.put(paramName, params.get(paramName)));
        return result;
    }
}
