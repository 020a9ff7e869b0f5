package com.syratec.ws.admin.rest.api.export.recordings.variables.model;

import com.syratec.cc.interfaces.FieldSetType;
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
 * REST wrapper for <code>FieldSetType</code>.
 */
@AssertEnumMappings(inverseMapping = true)
public enum RPredefinedValueSelection implements DomainConvertable<FieldSetType> {

    NONE("NONE", FieldSetType.NOT_SET) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitNone();
        }
    },
    SINGLE_VALUE("SINGLE_VALUE", FieldSetType.SET) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitSingleValue();
        }
    },
    MULTIPLE_VALUES("MULTIPLE_VALUES", FieldSetType.MULTUSET) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitMultipleValues();
        }
    };

    private final String value;

    private final FieldSetType domainValue;

    RPredefinedValueSelection(String value, FieldSetType domainValue) {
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

    private static final Map<String, RPredefinedValueSelection> CONSTANTS = new HashMap<>();

    @JsonCreator
    public static RPredefinedValueSelection fromValue(String value) {
        // Looks the string up in CONSTANTS, which is keyed by each constant's value string, and
        // passes NONE to RMapperUtils as the fallback.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, NONE);
    }

    @Override
    public FieldSetType toDomain() {
        return domainValue;
    }

    private static final Map<FieldSetType, RPredefinedValueSelection> FROM_DOMAIN_TO_REST =
            new EnumMap<>(FieldSetType.class);

    static {
        for (RPredefinedValueSelection c : RPredefinedValueSelection.values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    /**
     * Returns empty when no constant carries the given domain value. EnumMap.get returns null for
     * a null key, so a null argument also gives empty.
     */
    public static Optional<RPredefinedValueSelection> fromDomain(FieldSetType value) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }

    /**
     * Each constant overrides this to call only its own Visitor method, so adding a constant means
     * adding a Visitor method as well.
     */
    public abstract <T> T accept(Visitor<T> visitor);

    public interface Visitor<T> {

        T visitNone();

        T visitSingleValue();

        T visitMultipleValues();

    }

    /**
     * Copies of the constants' value strings as compile-time constants, usable where an enum
     * reference is not allowed, such as annotation attributes; they must match the string passed
     * to each constant.
     */
    public static class Constants {

        public static final String NONE = "NONE";
        public static final String SINGLE_VALUE = "SINGLE_VALUE";
        public static final String MULTIPLE_VALUES = "MULTIPLE_VALUES";

        private Constants() {}

    }

}
