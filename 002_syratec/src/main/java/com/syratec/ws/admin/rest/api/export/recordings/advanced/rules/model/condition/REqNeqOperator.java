/*
 * Restricts the comparison operators to equality and inequality, for conditions that allow only
 * those two. It reuses the wire strings from `RComparisonOperator.Constants`, so the JSON for
 * these two operators is identical in both enums. As in the larger enum, a static block fills the
 * string lookup table and the domain lookup table from the constant pairs when the class loads.
 */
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
 * REST model equality/inequality enum for the comparison operator only.
 *
 */
@AssertEnumMappings
public enum REqNeqOperator implements DomainConvertable<CompareOperator> {
    /**
     * The fully qualified and the short reference name the same class. Both constants take their
     * strings from the shared constants holder.
     */
    EQUAL_TO(com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator.Constants.EQUAL_TO, CompareOperator.EQUALS),
    NOT_EQUAL_TO(RComparisonOperator.Constants.NOT_EQUAL_TO, CompareOperator.NOT_EQUAL_TO);

    private final String value;
    private final CompareOperator domainValue;
    private static final Map<String, REqNeqOperator> CONSTANTS = new HashMap<>();
    /**
     * Holds only two entries, so `fromDomain` with any other operator, such as `LIKE`, returns an
     * empty `Optional`.
     */
    private static final Map<CompareOperator, REqNeqOperator> FROM_DOMAIN_TO_REST = new EnumMap<>(CompareOperator.class);

    static {
        for (REqNeqOperator c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    REqNeqOperator(String value, CompareOperator domainValue) {
        this.value = value;
        this.domainValue = domainValue;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Returns an according enum value for the provided literal or {@link #EQUAL_TO} if the value could not be mapped
     *
     * @param value
     *            - the literal value to search for
     * @return - an according {@link REqNeqOperator} value
     */
    @JsonCreator
    public static REqNeqOperator fromValue(String value) {
        // Any string other than the two known ones falls back to `EQUAL_TO`, as it does in
        // `RComparisonOperator`.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, REqNeqOperator.EQUAL_TO);
    }

    @Override
    public CompareOperator toDomain() {
        return domainValue;
    }

    public static Optional<REqNeqOperator> fromDomain(CompareOperator value) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }
}
