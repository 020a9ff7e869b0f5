package com.syratec.ws.admin.rest.api.passwordrestrictions.local.model;

import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(
        name = "LocalPasswordRestrictionMatchType",
        description = "<ul>"
                + "<li><code>UNKNOWN</code>: represents a match type that is NOT supported in the current API version;</li>"
                + "<li><code>EXACT</code>: match the value exactly;</li>"
                + "<li><code>REGEX</code>: match the value using a regular expression;</li>"
                + "</ul>"
)
@AssertEnumMappings(inverseMapping = true)
public enum RPasswordRestrictionMatchType implements DomainConvertable<BlacklistedPasswordMatchType> {

    UNKNOWN(Constants.UNKNOWN, BlacklistedPasswordMatchType.UNKNOWN),
    EXACT(Constants.EXACT, BlacklistedPasswordMatchType.EXACT),
    /**
     * The JSON name REGEX deliberately differs from the domain constant REGEXP, so only the
     * mapping tables can convert between them.
     */
    REGEX(Constants.REGEX, BlacklistedPasswordMatchType.REGEXP),
    ;

    private final String value;
    private final BlacklistedPasswordMatchType domainType;

    RPasswordRestrictionMatchType(String value, BlacklistedPasswordMatchType domainType) {
        this.value = value;
        this.domainType = domainType;
    }

    /**
     * These maps are filled in the static block rather than in the constructor, because enum
     * constants are built before static fields like these are initialised.
     */
    private static final Map<String, RPasswordRestrictionMatchType> CONSTANTS = new HashMap<>();
    private static final Map<BlacklistedPasswordMatchType, RPasswordRestrictionMatchType> FROM_DOMAIN_MAPPINGS = new EnumMap<>(BlacklistedPasswordMatchType.class);

    static {
        // If two constants shared a value or a domain type, the later constant would silently
        // replace the earlier one in the map.
        for (RPasswordRestrictionMatchType c: values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
        }
    }

    @JsonValue
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonCreator
    public static RPasswordRestrictionMatchType fromValue(String value) {
        RPasswordRestrictionMatchType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public BlacklistedPasswordMatchType toDomain() {
        return this.domainType;
    }

    /**
     * A domain type that no constant lists, or null, yields an empty Optional, and the caller
     * picks the fallback.
     */
    public static Optional<RPasswordRestrictionMatchType> fromDomain(BlacklistedPasswordMatchType domainValue) {
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    private static class Constants {
        public static final String UNKNOWN = "UNKNOWN";
        public static final String REGEX = "REGEX";
        public static final String EXACT = "EXACT";
    }

}
