/*
 * Maps each REST reason-code type to its JSON string and to a domain ReasonCodeType, both ways,
 * using two lookup maps filled once when the class loads. Jackson writes a constant through
 * value() and reads one back through fromValue. Callers branch on the type with accept and a
 * Visitor, and each constant supplies its own branch.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.model;

import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RReasonCodeType implements DomainConvertable<ReasonCodeType> {
    NOT_READY("NOT_READY",  ReasonCodeType.NOT_READY) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitNotReady();
        }
    },

    LOGOUT("LOGOUT", ReasonCodeType.LOGOUT) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitLogout();
        }
    };

    /**
     * Each constant's accept calls exactly one method here, so a new constant needs a new method,
     * and every visitor must then handle it.
     */
    public interface Visitor<T> {
        T visitNotReady();
        T visitLogout();
    }

    private final String value;
    private final ReasonCodeType domainType;
    private static final Map<String, RReasonCodeType> CONSTANTS = new HashMap<String, RReasonCodeType>();
    /**
     * EnumMap keyed by domain type; if two constants shared a domain type, the one declared later
     * would replace the earlier in this map.
     */
    private static final Map<ReasonCodeType, RReasonCodeType> DOMAIN_TYPE_TO_ENUM = new EnumMap<>(ReasonCodeType.class);

    static {
        // Static initializers run in textual order after the constants are built, so both maps
        // must be declared above this block or they would still be null here.
        for (RReasonCodeType c: values()) {
            CONSTANTS.put(c.value, c);
            DOMAIN_TYPE_TO_ENUM.put(c.domainType, c);
        }
    }

    RReasonCodeType(String value, ReasonCodeType domainType) {
        this.value = value;
        this.domainType = domainType;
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
    public static RReasonCodeType fromValue(String value) {
        RReasonCodeType constant = CONSTANTS.get(value);
        // The lookup is exact and case-sensitive, so "not_ready", an unknown string or null finds
        // nothing and throws IllegalArgumentException with the given value as its message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public abstract <T> T accept(Visitor<T> visitor);

    @Override
    public ReasonCodeType toDomain() {
        return this.domainType;
    }

    public static Optional<RReasonCodeType> fromDomain(ReasonCodeType domainValue) {
        // Returns empty rather than throwing when a domain type has no REST constant; a null
        // domainValue also gives empty, because EnumMap.get returns null for it.
        return Optional.ofNullable(DOMAIN_TYPE_TO_ENUM.get(domainValue));
    }
}
