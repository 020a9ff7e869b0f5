/*
 * Lists the time-restriction kinds as seen over REST and maps each one to its wire string and to a
 * domain TimeRestriction value. Jackson writes an instance through value() and reads it back
 * through fromValue(). Two static maps are filled once, after every constant exists, and serve the
 * lookups by string and by domain value. accept() lets callers branch on the kind through Visitor
 * without a switch.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.time;

import com.syratec.cc.conf.dr.DialingRule.TimeRestriction;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RDialingRuleTimeRestrictionType implements DomainConvertable<TimeRestriction> {

    /**
     * The wire strings come from the nested Constants class because an enum constant's arguments
     * cannot refer to the enum's own static fields.
     */
    ALL_DAY_LONG(Constants.ALL_DAY_LONG, TimeRestriction.ALL_DAY) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitAllDayLong();
        }
    },
    TIME_RANGE(Constants.TIME_RANGE, TimeRestriction.TIME_RANGE) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitTimeRange();
        }
    };

    private final String value;
    private final TimeRestriction domainRestriction;
    /**
     * Keys must be unique per constant: a repeated value or domainRestriction would let the later
     * constant silently replace the earlier one in these maps.
     */
    private static final Map<String, RDialingRuleTimeRestrictionType> CONSTANTS = new HashMap<>();
    private static final Map<TimeRestriction, RDialingRuleTimeRestrictionType> FROM_DOMAIN_MAPPINGS
        = new EnumMap<>(TimeRestriction.class);

    static {
        // The maps are filled here rather than in the constructor because enum static fields are
        // still unset while the constants are being built.
        for (RDialingRuleTimeRestrictionType c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainRestriction, c);
        }
    }

    RDialingRuleTimeRestrictionType(String value, TimeRestriction domainRestriction) {
        this.value = value;
        this.domainRestriction = domainRestriction;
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
    public static RDialingRuleTimeRestrictionType fromValue(String value) {
        // An unknown string, including null, finds no entry and is rejected with
        // IllegalArgumentException carrying that input.
        final RDialingRuleTimeRestrictionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public abstract <T> T accept(Visitor<T> visitor);

    @Override
    public TimeRestriction toDomain() {
        return domainRestriction;
    }

    public static Optional<RDialingRuleTimeRestrictionType> fromDomain(TimeRestriction domainValue) {
        // A null argument or a domain value with no REST counterpart yields an empty Optional
        // rather than throwing.
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    public static class Constants {
        public static final String ALL_DAY_LONG = "ALL_DAY_LONG";
        public static final String TIME_RANGE = "TIME_RANGE";

        private Constants() {

        }
    }

    /**
     * Adding a constant means adding a method here and overriding accept for it, since accept is
     * abstract.
     */
    public interface Visitor<T> {
        T visitTimeRange();
        T visitAllDayLong();
    }
}
