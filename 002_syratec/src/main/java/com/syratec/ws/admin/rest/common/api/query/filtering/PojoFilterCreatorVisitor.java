/*
 * Turns one field's filtering operator and its string arguments into a PojoFilter by acting as a
 * FilteringOperatorVisitor. Each visit method builds a JsonPropertyFilter, sometimes wraps it in a
 * negation, and stores the resulting JsonPojoFilter as the visitor result. The inner filter
 * classes are non-static, so they read the enclosing visitor's fieldName, filterValue and args.
 * Each filter checks its argument count and value format in its constructor, so a malformed query
 * throws RestAdminException while the visitor runs, before any value is matched. The
 * case-insensitive variants pass FOLD_CASE, which lower-cases both sides before comparing.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

import com.syratec.helper.SerializableFunction;
import com.syratec.helper.VisitorResult;
import com.syratec.util.CastUtils;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.query.SupportedQueryParameters;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Holds one field name and one argument list, so each field filter needs its own instance; the
 * visit method that runs decides which filter ends up as the result.
 */
public class PojoFilterCreatorVisitor extends VisitorResult<PojoFilter> implements FilteringOperatorVisitor, Serializable {

    private static final long serialVersionUID = -3544238247783209057L;

    /**
     * Identity transform for the case-sensitive filters, so they can always call transform.apply
     * without checking for null.
     */
    private static final SerializableFunction<String, String> NO_OP = (s) -> s;

    private final String fieldName;
    /**
     * First argument, taken by NullSafe.first; the single-value filters compare against it, and
     * error messages report it.
     */
    private final String filterValue;
    /**
     * Full argument list; the argument-count check reads it, and only InFilter uses arguments
     * after the first.
     */
    private final List<String> args;

    private PojoFilterCreatorVisitor(String fieldName, List<String> args) {
        this.fieldName = fieldName;
        this.filterValue = NullSafe.first(args);
        this.args = args;
    }

    public static PojoFilterCreatorVisitor create(@NonNull String fieldName, List<String> args) {
        return new PojoFilterCreatorVisitor(fieldName, args);
    }

    /**
     * The filter is fully constructed, and so already validated, before setResult runs; if a
     * constructor throws, no result is set.
     */
    private void createPojoFilter(JsonPropertyFilter propertyFilter) {
        setResult(JsonPojoFilter.create(fieldName, filterValue, propertyFilter));
    }

    @Override
    public void visitNull(FilteringOperator operator) {
        // NullFilter takes no arguments, so a query such as "field is null" with a value is
        // rejected.
        createPojoFilter(new NullFilter(operator));
    }

    @Override
    public void visitPattern(FilteringOperator operator) {
        createPojoFilter(new PatternMatchingPropertyFilter(operator));
    }

    @Override
    public void visitLess(FilteringOperator operator) {
        createPojoFilter(new LessFilter(operator));
    }

    @Override
    public void visitLessEqual(FilteringOperator operator) {
        createPojoFilter(new LessEqualFilter(operator));
    }

    @Override
    public void visitEqual(FilteringOperator operator) {
        createPojoFilter(new EqualsFilter(operator));
    }

    @Override
    public void visitNotEqual(FilteringOperator operator) {
        // The inner EqualsFilter returns false for a null field, so this negation matches null
        // fields; for example, a null value passes "not equal 5".
        createPojoFilter(not(new EqualsFilter(operator)));
    }

    /**
     * The wrapper takes its name from the inner filter, and validation has already run in that
     * filter's constructor.
     */
    private static JsonPropertyFilter not(JsonPropertyFilter filter) {
        return new NegatedJsonPropertyFilter(filter);
    }

    @Override
    public void visitGreaterEqual(FilteringOperator operator) {
        createPojoFilter(new GreaterEqualsFilter(operator));
    }

    @Override
    public void visitContains(FilteringOperator operator) {
        createPojoFilter(new ContainsFilter(operator));
    }

    @Override
    public void visitEndsWith(FilteringOperator operator) {
        createPojoFilter(new EndsWithFilter(operator));
    }

    @Override
    public void visitStartsWith(FilteringOperator operator) {
        createPojoFilter(new StartsWithFilter(operator));
    }

    @Override
    public void visitGreater(FilteringOperator operator) {
        createPojoFilter(new GreaterThanFilter(operator));
    }

    @Override
    public void visitNotStartsWith(FilteringOperator operator) {
        createPojoFilter(not(new StartsWithFilter(operator)));
    }

    @Override
    public void visitNotEndsWith(FilteringOperator operator) {
        createPojoFilter(not(new EndsWithFilter(operator)));
    }

    @Override
    public void visitNotContains(FilteringOperator operator) {
        // ContainsFilter returns false on null, so not-contains matches a null field; a non-string
        // field still throws, because the inner filter throws before the negation.
        createPojoFilter(not(new ContainsFilter(operator)));
    }

    @Override
    public void visitNotNull(FilteringOperator operator) {
        // Matches every non-null value, whatever its type.
        createPojoFilter(not(new NullFilter(operator)));
    }

    @Override
    public void visitIsEmpty(FilteringOperator operator) {
        createPojoFilter(new IsEmptyFilter(operator));
    }

    @Override
    public void visitNotEmpty(FilteringOperator operator) {
        // IsEmptyFilter returns false for null and for types other than String, Collection and
        // Map, so not-empty also matches null fields and values such as numbers.
        createPojoFilter(not(new IsEmptyFilter(operator)));
    }

    @Override
    public void visitContainsCI(FilteringOperator operator) {
        // FOLD_CASE is applied to both the field value and the filter value, so "Hello World"
        // contains "WORLD" becomes "hello world".contains("world"), which is true.
        createPojoFilter(new ContainsFilter(operator, FOLD_CASE));
    }

    @Override
    public void visitInCaseCI(FilteringOperator operator) {
        // Case-insensitive membership test: the field value and every argument are lower-cased
        // before they are compared.
        createPojoFilter(new InFilter(operator, FOLD_CASE));
    }

    @Override
    public void visitIn(FilteringOperator operator) {
        createPojoFilter(new InFilter(operator));
    }

    @Override
    public void visitEndsWithCI(FilteringOperator operator) {
        createPojoFilter(new EndsWithFilter(operator, FOLD_CASE));
    }

    @Override
    public void visitStartsWithCI(FilteringOperator operator) {
        createPojoFilter(new StartsWithFilter(operator, FOLD_CASE));
    }


    /**
     * Builds a lower-bound count matcher; for example, atLeastNumOfArgs(1) rejects 0 arguments and
     * accepts 1 or more, and its message names the operator, the bound and the actual count.
     */
    private static NumOfArgsMatcher atLeastNumOfArgs(int expectedNumOfArgs) {
        return new NumOfArgsMatcher() {
            @Override
            public boolean isMatch(int actualNumOfArgs) {
                return actualNumOfArgs >= expectedNumOfArgs;
            }

            @Override
            public String describeMismatch(String operatorName, int actualArgsNumber) {
                return SafeFormat.format("[%s] must take at least [%s] arguments but was given [%s].",
                        operatorName, expectedNumOfArgs, actualArgsNumber);
            }
        };
    }


    /**
     * Builds an exact-count matcher; exactNumOfArgs(1) rejects both 0 and 2 arguments.
     */
    private static NumOfArgsMatcher exactNumOfArgs(int expectedNumOfArgs) {
        return new NumOfArgsMatcher() {
            @Override
            public boolean isMatch(int actualArgsNumber) {
                return actualArgsNumber == expectedNumOfArgs;
            }

            @Override
            public String describeMismatch(String operatorName, int actualArgsNumber) {
                return SafeFormat.format("[%s] can only take [%s] arguments but was given [%s].",
                        operatorName, expectedNumOfArgs, actualArgsNumber);
            }
        };
    }

    /**
     * Used by the null and empty checks, where any argument at all is an error.
     */
    private static NumOfArgsMatcher noArgs() {
        return exactNumOfArgs(0);
    }

    /**
     * Pairs a test on the argument count with the error text that explains why a count failed it.
     */
    interface NumOfArgsMatcher {
        boolean isMatch(int actualNumOfArgs);

        String describeMismatch(String operatorName, int actualArgsNumber);
    }

    /**
     * Matches only a null field value; because the supported set includes STRINGS, which accepts
     * any value including null, the format check always passes.
     */
    @Value
    @EqualsAndHashCode
    private class NullFilter extends PropertyFilterBase {

        private static final long serialVersionUID = -5551331915340079484L;

        public NullFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return noArgs();
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            return fieldValue == null;
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.allOf(FilterValueType.class);
        }
    }

    /**
     * Treats empty strings, collections and maps as empty; a null field is not empty.
     */
    @Value
    @EqualsAndHashCode
    private class IsEmptyFilter extends PropertyFilterBase {

        private static final long serialVersionUID = -5551331915340079484L;

        public IsEmptyFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return noArgs();
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            // A missing value is deliberately not reported as empty.
            if (fieldValue == null) {
                return false;
            }
            if (fieldValue instanceof String) {
                return ((String) CastUtils.cast(fieldValue)).isEmpty();
            } else if (fieldValue instanceof Collection<?>) {
                return ((Collection<?>) fieldValue).isEmpty();
            } else if (fieldValue instanceof Map<?, ?>) {
                return ((Map<?, ?>) fieldValue).isEmpty();
            }
            // Other types return false instead of throwing, unlike the comparison filters.
            return false;
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.STRINGS);
        }
    }

    /**
     * Numeric less-than test. Both sides are converted to BigDecimal, so Integer, Long and Double
     * values compare on the same scale; compareTo ignores scale, so 5 against "5.0" gives 0 and
     * the result is false.
     */
    @Value
    @EqualsAndHashCode
    private class LessFilter extends PropertyFilterBase {

        private static final long serialVersionUID = -5930708395219783353L;

        LessFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (Number.class.isAssignableFrom(fieldValue.getClass())) {
                final BigDecimal valueBigDecimal = new BigDecimal(fieldValue.toString());
                // The constructor has already checked that filterValue is in NUMBERS format, so
                // this parse cannot fail.
                final BigDecimal filterValueBigDecimal = new BigDecimal(filterValue);
                return valueBigDecimal.compareTo(filterValueBigDecimal) < 0;
            }

            // mismatchedFieldValueType throws by itself; the throw keyword is here only so the
            // compiler sees that the method ends.
            throw mismatchedFieldValueType();
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.NUMBERS);
        }
    }

    /**
     * Whole-string regex match. The pattern is compiled once per filter and left out of equals and
     * hashCode.
     */
    @Value
    @EqualsAndHashCode(exclude = "pattern")
    private class PatternMatchingPropertyFilter extends PropertyFilterBase {

        private static final long serialVersionUID = 6774030389670898373L;

        Pattern pattern;

        PatternMatchingPropertyFilter(FilteringOperator operator) {
            // The super constructor validates the argument count before the pattern is compiled; a
            // syntax error in the regex surfaces as PatternSyntaxException from Pattern.compile,
            // not as RestAdminException.
            super(operator);

            String adjustedFilterValue;
            // A null filter value falls back to ".*", which matches any string.
            if (PojoFilterCreatorVisitor.this.filterValue == null) {
                adjustedFilterValue = ".*";
            } else {
                adjustedFilterValue = PojoFilterCreatorVisitor.this.filterValue;
            }
            pattern = Pattern.compile(adjustedFilterValue);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (String.class.isAssignableFrom(fieldValue.getClass())) {
                // matches() needs the whole string to match, so "ab.*" matches "abc" but "b" does
                // not.
                return pattern.matcher(fieldValue.toString()).matches();
            } else {
                //TODO: add support for arrays or add a filtering operator for that
                throw mismatchedFieldValueType();
            }
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.STRINGS);
        }
    }

    /**
     * Numeric less-or-equal test; for example, a Long 10 against "10.00" gives compareTo 0, so the
     * result is true.
     */
    @Value
    @EqualsAndHashCode
    private class LessEqualFilter extends PropertyFilterBase {

        private static final long serialVersionUID = 3626873361266537835L;

        LessEqualFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (Number.class.isAssignableFrom(fieldValue.getClass())) {
                final BigDecimal valueBigDecimal = new BigDecimal(fieldValue.toString());
                final BigDecimal filterValueBigDecimal = new BigDecimal(filterValue);

                return valueBigDecimal.compareTo(filterValueBigDecimal) <= 0;
            }

            throw mismatchedFieldValueType();
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.NUMBERS);
        }
    }

    /**
     * Equality with special cases for numbers and booleans; anything else is compared by its
     * toString text, case-sensitively.
     */
    @Value
    @EqualsAndHashCode
    private class EqualsFilter extends PropertyFilterBase {

        private static final long serialVersionUID = -4654947702200371971L;

        EqualsFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {

            if (fieldValue == null) {
                return false;
            }
            //TODO: evaluate if this specific support for numbers needs to be here
            if (Number.class.isAssignableFrom(fieldValue.getClass())) {
                final BigDecimal valueBigDecimal = new BigDecimal(fieldValue.toString());
                final BigDecimal filterValueBigDecimal = new BigDecimal(filterValue);
                // Numeric equality ignores scale: a Long 10 against "10.0" is equal.
                return valueBigDecimal.compareTo(filterValueBigDecimal) == 0;
            }

            //TODO: evaluate if this specific support for booleans needs to be here
            if (Boolean.class.isAssignableFrom(fieldValue.getClass()) && FilterValueType.BOOLEANS.isValidFilterValue(filterValue)) {
                // The boolean branch applies only when the filter value is exactly "true" or
                // "false"; otherwise, for example with "TRUE", control falls through to the text
                // comparison, which yields false for a Boolean true.
                return Boolean.parseBoolean(fieldValue.toString()) == Boolean.parseBoolean(filterValue);
            }

            // Covers strings, enums and every other type through toString; for example, an enum
            // RED matches "RED" but not "red".
            return fieldValue.toString().equals(filterValue);
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.NUMBERS, FilterValueType.STRINGS, FilterValueType.BOOLEANS);
        }
    }

    /**
     * Numeric greater-or-equal test, done through BigDecimal as in the other comparison filters.
     */
    @Value
    @EqualsAndHashCode
    private class GreaterEqualsFilter extends PropertyFilterBase {

        private static final long serialVersionUID = 2178205840134111281L;

        GreaterEqualsFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (Number.class.isAssignableFrom(fieldValue.getClass())) {
                final BigDecimal valueBigDecimal = new BigDecimal(fieldValue.toString());
                final BigDecimal filterValueBigDecimal = new BigDecimal(filterValue);
                return valueBigDecimal.compareTo(filterValueBigDecimal) >= 0;
            }

            throw mismatchedFieldValueType();
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.NUMBERS);
        }
    }

    /**
     * Membership test with at least one argument. The argument count is validated, but format is
     * validated only for the first argument, and STRINGS accepts any value.
     */
    @Value
    @EqualsAndHashCode
    private final class InFilter extends PropertyFilterBase {
        private static final long serialVersionUID = -3508211180111542882L;
        SerializableFunction<String, String> transform;

        private InFilter(FilteringOperator operator) {
            this(operator, NO_OP);
        }

        private InFilter(FilteringOperator operator, SerializableFunction<String, String> transform) {
            super(operator);
            this.transform = transform;
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return atLeastNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            final Class<?> fieldType = fieldValue.getClass();
            if (String.class.isAssignableFrom(fieldType)) {
                final String valueString = fieldValue.toString();
                // The field value and each argument go through the same transform, so with
                // FOLD_CASE "Red" is in ["red", "blue"].
                final String transformedFieldValue = transform.apply(valueString);
                return transformedFieldValue != null
                        && NullSafe.stream(args)
                        .map(v -> transform.apply(v))
                        .anyMatch(transformedFieldValue::equals);
            } else if (fieldType.isEnum()) {
                final Enum<?> enumField = CastUtils.cast(fieldValue);
                // getDeclaringClass gives the enum type itself even for a constant with a class
                // body, so the set of constants is complete.
                final Class<Enum<?>> enumType = CastUtils.cast(enumField.getDeclaringClass());
                final Set<String> enumValues =
                        Arrays.stream(enumType.getEnumConstants())
                                .map(c -> transform.apply(c.name()))
                                .collect(Collectors.toSet());
                final String transformedFieldValue = transform.apply(enumField.name());
                // Arguments that, after transformation, name no constant of this enum are dropped
                // before the comparison; for example, the field RED with args ["red", "green"]
                // under FOLD_CASE matches on "red".
                return NullSafe.stream(args)
                        .map(arg -> transform.apply(arg))
                        .filter(arg -> enumValues.contains(arg))
                        .anyMatch(transformedFieldValue::equals);
            }

            // For other types, each argument gets a fresh visitor holding only that argument, and
            // an EqualsFilter built from it, so numbers are compared by BigDecimal and each
            // argument is validated as it is used; the transform is not applied on this path.
            return NullSafe.stream(args)
                    .map(v -> create(fieldName, Collections.singletonList(v)).new EqualsFilter(FilteringOperator.EQUAL))
                    .anyMatch(equalsFilter -> equalsFilter.isMatch(fieldValue));
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.STRINGS, FilterValueType.NUMBERS);
        }
    }

    /**
     * Substring test on string fields only; an empty filter value is contained in every string.
     */
    @Value
    @EqualsAndHashCode
    private class ContainsFilter extends PropertyFilterBase {

        private static final long serialVersionUID = -3508211180111542882L;
        SerializableFunction<String, String> transform;

        private ContainsFilter(FilteringOperator operator) {
            this(operator, NO_OP);
        }

        private ContainsFilter(FilteringOperator operator, SerializableFunction<String, String> transform) {
            super(operator);
            this.transform = transform;
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (String.class.isAssignableFrom(fieldValue.getClass())) {
                final String valueString = fieldValue.toString();
                // Both sides go through the same transform, so the case-insensitive variant
                // lower-cases the field and the filter value alike.
                return transform.apply(valueString).contains(transform.apply(filterValue));
            } else {
                //TODO: add support for arrays or add a filtering operator for that
                throw mismatchedFieldValueType();
            }
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.STRINGS);
        }
    }

    /**
     * Suffix test on string fields; with FOLD_CASE, "Report.PDF" ends with ".pdf".
     */
    @Value
    @EqualsAndHashCode
    private class EndsWithFilter extends PropertyFilterBase {

        private static final long serialVersionUID = -5417862854817247832L;
        SerializableFunction<String, String> transform;

        private EndsWithFilter(FilteringOperator operator, SerializableFunction<String, String> transform) {
            super(operator);
            this.transform = transform;
        }

        private EndsWithFilter(FilteringOperator operator) {
            this(operator, NO_OP);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (String.class.isAssignableFrom(fieldValue.getClass())) {
                final String valueString = fieldValue.toString();
                return transform.apply(valueString).endsWith(transform.apply(filterValue));
            } else {
                //TODO: add support for arrays or add a filtering operator for that
                throw mismatchedFieldValueType();
            }
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.STRINGS);
        }

    }

    /**
     * Prefix test on string fields; with FOLD_CASE, "Admin-1" starts with "admin".
     */
    @Value
    @EqualsAndHashCode
    private final class StartsWithFilter extends PropertyFilterBase {

        private static final long serialVersionUID = 1009536243234024758L;
        SerializableFunction<String, String> transform;

        private StartsWithFilter(FilteringOperator operator, SerializableFunction<String, String> transform) {
            super(operator);
            this.transform = transform;
        }

        private StartsWithFilter(FilteringOperator operator) {
            this(operator, NO_OP);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (String.class.isAssignableFrom(fieldValue.getClass())) {
                final String valueString = fieldValue.toString();
                return transform.apply(valueString).startsWith(transform.apply(filterValue));
            } else {
                //TODO: add support for arrays or add a filtering operator for that
                throw mismatchedFieldValueType();
            }
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.STRINGS);
        }
    }

    /**
     * Numeric greater-than test; for example, a Double 2.5 against "2" gives compareTo 1, so the
     * result is true.
     */
    @Value
    @EqualsAndHashCode
    private class GreaterThanFilter extends PropertyFilterBase {

        private static final long serialVersionUID = 2139610766963873170L;

        private GreaterThanFilter(FilteringOperator operator) {
            super(operator);
        }

        @Override
        NumOfArgsMatcher getNumberOfArguments() {
            return exactNumOfArgs(1);
        }

        @Override
        public boolean isMatch(Object fieldValue) {
            if (fieldValue == null) {
                return false;
            }
            if (Number.class.isAssignableFrom(fieldValue.getClass())) {
                final BigDecimal valueBigDecimal = new BigDecimal(fieldValue.toString());
                final BigDecimal filterValueBigDecimal = new BigDecimal(filterValue);
                return valueBigDecimal.compareTo(filterValueBigDecimal) > 0;
            }

            throw mismatchedFieldValueType();
        }

        @Override
        EnumSet<FilterValueType> getSupportedValueTypes() {
            return EnumSet.of(FilterValueType.NUMBERS);
        }
    }

    /**
     * Static, because it needs no visitor state: it inverts the inner filter's result for every
     * input, including null, and reports the inner filter's name.
     */
    @Value
    @EqualsAndHashCode
    @AllArgsConstructor
    private static class NegatedJsonPropertyFilter implements JsonPropertyFilter {

        private static final long serialVersionUID = 1148001589319214869L;

        final JsonPropertyFilter propertyFilter;

        @Override
        public boolean isMatch(Object fieldValue) {
            boolean match = propertyFilter.isMatch(fieldValue);
            return !match;
        }

        @Override
        public String getName() {
            return propertyFilter.getName();
        }

    }

    /**
     * Shared base for every filter that checks its own arguments. The constructor calls the
     * abstract getNumberOfArguments and getSupportedValueTypes before the subclass constructor
     * body runs, so overrides must not read subclass fields such as transform or pattern, which
     * are still unset at that point.
     */
    private abstract class PropertyFilterBase implements JsonPropertyFilter {

        private static final long serialVersionUID = 2220338023102357839L;
        private final String name;
        private final String operatorName;


        /**
         * The names are captured before validation because the error messages that validation
         * builds use them.
         */
        PropertyFilterBase(FilteringOperator operator) {
            this.name = operator.getDisplayName();
            this.operatorName = operator.getOperatorName();
            checkFilterValueFormat();
        }

        abstract NumOfArgsMatcher getNumberOfArguments();

        abstract EnumSet<FilterValueType> getSupportedValueTypes();

        /**
         * Declared to return the exception but throws it itself. The message carries the filter
         * parameter name, the field, the operator, the filter value and the list of supported
         * types.
         */
        RestAdminException mismatchedFieldValueType() {
            String supportedTypes = getSupportedTypesDescription(getSupportedValueTypes());
            throw RestAdminException.knownErrorWithoutCause(
                    RApiErrorCode.SVC_INVALID_VALUE_FORMAT_IN_QUERY_FILTER_OPERATOR_5.paramValuesInOrder(
                            SupportedQueryParameters.FILTER.getParamName(),
                            fieldName, operatorName, filterValue, "supported types: " + supportedTypes
                    ));
        }

        private void checkNumberOfArgumentsIs(NumOfArgsMatcher numOfArgsMatcher) {
            // CollectionUtils.size returns 0 for a null list, so null arguments count as zero
            // arguments.
            int actualNumberOfArgs = CollectionUtils.size(args);
            if (!numOfArgsMatcher.isMatch(actualNumberOfArgs)) {
                throw RestAdminException.knownErrorWithoutCause(
                        RApiErrorCode.SVC_INCORRECT_NUMBER_OF_ARGUMENTS_IN_QUERY_FILTER_OPERATOR_4.paramValuesInOrder(
                                SupportedQueryParameters.FILTER.getParamName(),
                                fieldName, operatorName, numOfArgsMatcher.describeMismatch(name, actualNumberOfArgs)
                        ));
            }
        }

        private void checkFilterValueFormat() {
            // The count is checked first, so a wrong number of arguments is reported in preference
            // to a bad value format.
            checkNumberOfArgumentsIs(getNumberOfArguments());

            // The value is valid if any supported type accepts it; any set that contains STRINGS
            // therefore always passes, so only the numeric-only filters reject a value here, for
            // example "abc" for less-than.
            boolean isFilterValueValid =
                    getSupportedValueTypes().stream()
                            .anyMatch(type -> type.isValidFilterValue(filterValue));

            if (!isFilterValueValid) {
                String supportedTypes = getSupportedTypesDescription(getSupportedValueTypes());
                throw RestAdminException.knownErrorWithoutCause(
                        RApiErrorCode.SVC_INVALID_VALUE_FORMAT_IN_QUERY_FILTER_OPERATOR_5.paramValuesInOrder(
                                SupportedQueryParameters.FILTER.getParamName(),
                                fieldName, operatorName, filterValue, "supported types: " + supportedTypes
                        ));
            }
        }

        /**
         * For filters built through the visitor, this holds the operator's display name, which the
         * count error message also uses.
         */
        @Override
        public String getName() {
            return this.name;
        }

        public String getOperatorName() {
            return this.operatorName;
        }
    }

    /**
     * Joins the descriptions with commas and no spaces, in EnumSet declaration order; for example,
     * InFilter's set gives "numbers,strings", and a null set gives an empty string.
     */
    private static String getSupportedTypesDescription(Set<FilterValueType> types) {
        return MoreObjects.firstNonNull(types, Collections.<FilterValueType>emptySet())
                .stream()
                .map(t -> t.getDescription())
                .collect(Collectors.joining(","));
    }

    /**
     * Each constant decides whether a raw filter value can be read as that kind of value; the
     * filters use these checks in their constructors.
     */
    public static enum FilterValueType {
        NUMBERS("numbers") {
            @Override
            public boolean isValidFilterValue(String filterValue) {
                // A null value is never numeric; anything BigDecimal can parse is, such as "-0.5"
                // or "1e3".
                if (filterValue == null) {
                    return false;
                }
                try {
                    new BigDecimal(filterValue);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        },
        STRINGS("strings") {
            @Override
            public boolean isValidFilterValue(String filterValue) {
                // Any value, null included, is accepted as a string.
                return true;
            }
        },
        BOOLEANS("booleans") {
            @Override
            public boolean isValidFilterValue(String filterValue) {
                // Accepts only the exact lower-case words, so "True" and "1" are rejected.
                return "true".equals(filterValue) || "false".equals(filterValue);
            }
        };

        private final String description;

        private FilterValueType(String description) {
            this.description = description;
        }

        /**
         * Returns the same text as getDescription.
         */
        @Override
        public String toString() {
            return description;
        }

        public abstract boolean isValidFilterValue(String filterValue);

        public String getDescription() {
            return this.description;
        }
    }

    /**
     * Lower-cases with a fixed locale, so the case-insensitive filters do not depend on the JVM's
     * default locale, under which, for example, a Turkish locale would map "I" differently.
     */
    private static final SerializableFunction<String, String> FOLD_CASE = (s) -> s.toLowerCase(Locale.ENGLISH);

}
