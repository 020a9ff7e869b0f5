package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.expression.ConditionGrouping;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings(inverseMapping = true)
public enum RConditionGroupingType implements DomainConvertable<ConditionGrouping> {
    /**
     * Each constant overrides accept to call exactly one Visitor method, so ANY.accept(v) returns
     * v.visitAny().
     */
    ANY(Constants.ANY, ConditionGrouping.ANY) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitAny();
        }
    },
    ALL(Constants.ALL, ConditionGrouping.ALL) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitAll();
        }
    },
    CUSTOM(Constants.CUSTOM, ConditionGrouping.CUSTOM) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitCustom();
        }
    };

    public static class Constants {
        public static final String ANY = "ANY";
        public static final String ALL = "ALL";
        public static final String CUSTOM = "CUSTOM";

        private Constants() {
        }
    }

    private final String value;

    private final ConditionGrouping domainValue;

    /**
     * Keyed by the wire string, so "ANY" maps to ANY.
     */
    private static final Map<String, RConditionGroupingType> CONSTANTS = new HashMap<>();

    private static final Map<ConditionGrouping, RConditionGroupingType> FROM_DOMAIN_TO_REST = new EnumMap<>(
            ConditionGrouping.class);


    RConditionGroupingType(String value, ConditionGrouping domainValue) {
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
    public static RConditionGroupingType fromValue(String value) {
        // Resolves the string through CONSTANTS and hands ALL to the helper as its third argument.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, ALL);
    }

    @Override
    public ConditionGrouping toDomain() {
        return domainValue;
    }

    /**
     * A null or unmapped domain value gives an empty Optional, because EnumMap.get returns null in
     * both cases.
     */
    public static Optional<RConditionGroupingType> fromDomain(ConditionGrouping value) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }

    public abstract <T> T accept(Visitor<T> visitor);

    public interface Visitor<T> {
        T visitAny();

        T visitAll();

        T visitCustom();
    }

    static {
        // The maps are filled here and not in the constructor because enum constants are built
        // before the static fields are assigned, so the maps would still be null inside the
        // constructor.
        for (RConditionGroupingType c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }
}
