package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.util.CompareOperator;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * REST model enum for the comparison operator.
 */
@AssertEnumMappings(inverseMapping = true)
public enum RComparisonOperator implements DomainConvertable<CompareOperator> {
    LIKE("LIKE", CompareOperator.LIKE),
    EQUAL_TO(RComparisonOperator.Constants.EQUAL_TO, CompareOperator.EQUALS),
    NOT_EQUAL_TO(RComparisonOperator.Constants.NOT_EQUAL_TO, CompareOperator.NOT_EQUAL_TO),
    /**
     * The two predefined-list constants map to the domain null checks, so
     * `fromDomain(CompareOperator.IS_NULL)` gives `PREDEFINED_LIST_IS_EMPTY`. No constant uses a
     * generic "is null" name.
     */
    PREDEFINED_LIST_IS_EMPTY(RComparisonOperator.Constants.PREDEFINED_LIST_IS_EMPTY, CompareOperator.IS_NULL),
    PREDEFINED_LIST_IS_NOT_EMPTY(RComparisonOperator.Constants.PREDEFINED_LIST_IS_NOT_EMPTY, CompareOperator.IS_NOT_NULL),
    LESS_THAN(RComparisonOperator.Constants.LESS_THAN, CompareOperator.LESS_THAN),
    GREATER_THAN(RComparisonOperator.Constants.GREATER_THAN, CompareOperator.GREATER_THAN),
    LESS_THAN_OR_EQUAL_TO(RComparisonOperator.Constants.LESS_THAN_OR_EQUAL_TO, CompareOperator.LESS_OR_EQUAL_THAN),
    GREATER_THAN_OR_EQUAL_TO(RComparisonOperator.Constants.GREATER_THAN_OR_EQUAL_TO, CompareOperator.GREATER_OR_EQUAL_THAN),
    CONTAINS("CONTAINS", CompareOperator.CONTAINS),
    NOT_CONTAINS("NOT_CONTAINS", CompareOperator.DONT_CONTAINS),
    STARTS_WITH("STARTS_WITH", CompareOperator.STARTS_WITH),
    ENDS_WITH("ENDS_WITH", CompareOperator.ENDS_WITH);

    private final String value;
    private final CompareOperator domainValue;
    /**
     * Keyed by the exact wire string, which is the same text that `value()` writes. Parsing
     * therefore accepts only strings that some constant emits.
     */
    private static final Map<String, RComparisonOperator> CONSTANTS = new HashMap<>();
    /**
     * Inverse table from domain to REST. `put` overwrites, so if two constants shared a domain
     * operator, the one declared later would win. Here all thirteen domain values are distinct, so
     * every constant is reachable.
     */
    private static final Map<CompareOperator, RComparisonOperator> FROM_DOMAIN_TO_REST = new EnumMap<>(CompareOperator.class);

    static {
        // Runs once after all constants are constructed. Both tables are fully populated before
        // any static lookup can be called.
        for (RComparisonOperator c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    RComparisonOperator(String value, CompareOperator domainValue) {
        this.value = value;
        this.domainValue = domainValue;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Jackson serializes the constant as this string rather than as its Java name. For every
     * constant here the two happen to be identical.
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Returns an according enum value for the provided literal or {@link #EQUAL_TO} if the value could not be mapped
     *
     * @param value
     *            - the literal value to search for
     * @return - an according {@link RComparisonOperator} value
     */
    @JsonCreator
    public static RComparisonOperator fromValue(String value) {
        // The lookup goes through the table built in the static block, so a string that no
        // constant emits takes the documented `EQUAL_TO` fallback rather than raising an error.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, RComparisonOperator.EQUAL_TO);
    }

    @Override
    public CompareOperator toDomain() {
        return domainValue;
    }

    /**
     * Any domain operator with no REST constant gives an empty `Optional`, and so does `null`,
     * because `EnumMap.get(null)` returns `null`.
     */
    public static Optional<RComparisonOperator> fromDomain(CompareOperator value) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }

    /**
     * Holds the value constants used as keys for searching the enum values.
     */
    public static class Constants {
        /**
         * Public so that `REqNeqOperator` can build its two constants from the same strings and
         * serialize them identically.
         */
        public static final String PREDEFINED_LIST_IS_EMPTY = "PREDEFINED_LIST_IS_EMPTY";
        public static final String PREDEFINED_LIST_IS_NOT_EMPTY = "PREDEFINED_LIST_IS_NOT_EMPTY";
        public static final String EQUAL_TO = "EQUAL_TO";
        public static final String NOT_EQUAL_TO = "NOT_EQUAL_TO";
        public static final String LESS_THAN = "LESS_THAN";
        public static final String GREATER_THAN = "GREATER_THAN";
        public static final String LESS_THAN_OR_EQUAL_TO = "LESS_THAN_OR_EQUAL_TO";
        public static final String GREATER_THAN_OR_EQUAL_TO = "GREATER_THAN_OR_EQUAL_TO";

        private Constants() {
        }
    }
}
