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

@AssertEnumMappings
public enum RScalarComparisonOperator implements DomainConvertable<CompareOperator> {
    EQUAL_TO("EQUAL_TO", CompareOperator.EQUALS),
    NOT_EQUAL_TO("NOT_EQUAL_TO", CompareOperator.NOT_EQUAL_TO),
    LESS_THAN("LESS_THAN", CompareOperator.LESS_THAN),
    LESS_THAN_OR_EQUAL_TO("LESS_THAN_OR_EQUAL_TO", CompareOperator.LESS_OR_EQUAL_THAN),
    GREATER_THAN("GREATER_THAN", CompareOperator.GREATER_THAN),
    GREATER_THAN_OR_EQUAL_TO("GREATER_THAN_OR_EQUAL_TO", CompareOperator.GREATER_OR_EQUAL_THAN), ;
    private final String value;
    private final CompareOperator domainValue;

    RScalarComparisonOperator(String value, CompareOperator domainValue) {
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

    @JsonCreator
    public static RScalarComparisonOperator fromValue(String value) {
        return RMapperUtils.<RScalarComparisonOperator>getEnumFromString(value, CONSTANTS, EQUAL_TO);
    }

    @Override
    public CompareOperator toDomain() {
        return domainValue;
    }

    /**
     * Both maps are declared above the static block, so they already exist when it fills them;
     * moving them below it would leave them null at that point. Each constant has a distinct
     * domainValue, so the reverse map holds one entry per constant.
     */
    private static final Map<String, RScalarComparisonOperator> CONSTANTS = new HashMap<String, RScalarComparisonOperator>();
    private static final Map<CompareOperator, RScalarComparisonOperator> FROM_DOMAIN_TO_REST = new EnumMap<>(CompareOperator.class);

    public static Optional<RScalarComparisonOperator> fromDomain(CompareOperator value) {
        // An operator that no constant maps to, or null, gives an empty Optional rather than an
        // exception, because EnumMap.get returns null for both.
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }

    static {
        for (RScalarComparisonOperator c: values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

}
