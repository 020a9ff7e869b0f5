/*
 * Lists the kinds of restriction a contact field can carry and links each one to its
 * CRMFieldRestrictionType domain counterpart. Each constant holds a JSON string. fromValue parses
 * that string and value() writes it. Two lookup maps, one keyed by string and one by domain type,
 * are filled once in the static block. Visitor gives per-type dispatch: each constant's accept
 * calls exactly one visit method. VisitorAdapter routes every visit method to byDefault, so
 * callers override only the cases they need.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "RestrictionType", description = "Specifies restriction options for the selected data type." +
        "<ul>" +
        "<li>Required - required for every contact record. Fields marked Required are visible and editable in all user profile and campaign profile screens.</li>" +
        "<li>Predefined List - Not available for Date, Time, Date/Time, Boolean, Duration data types. This option enables the List Items tab.</li>" +
        "<li>Min Length/Min Value - minimum number of characters that may be entered in this field. Not available for predefined list. Not available for Phone and Boolean data types.</li>" +
        "<li>Max Length/Max Value - maximum number of characters that may be entered in this field. Not available for predefined list. Not available for Phone and Boolean data types.</li>" +
        "<li>Regular Expression - Not available for predefined list. Not available for Date, Time, Date/Time, Boolean, and Duration data types. Regular expressions are an option to use for input validation to ensure consistent data entry. For instance, a regular expression can be used to validate that a record locator in a travel reservation conformed to a specific pattern or combination of alphanumeric symbols (e.g., ABC123). Patterns are defined using POSIX, Perl, or ASCII regex syntax. For example, using the ASCII syntax, a pattern with three upper-case letters, followed by three digits, could be configured as: [A-Z][A-Z][A-Z][0-9][0-9][0-9]</li>" +
        "</ul>"
)
@AssertEnumMappings(inverseMapping = true)
public enum RRestrictionType implements DomainConvertable<CRMFieldRestrictionType> {
    // Each constant overrides the abstract accept, so a new constant does not compile until it
    // picks a visit method. For example, SET.accept(v) returns v.visitSet().
    MIN("MIN", CRMFieldRestrictionType.MIN) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitMin();
        }
    },
    MAX("MAX", CRMFieldRestrictionType.MAX) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitMax();
        }
    },
    REGEXP("REGEXP", CRMFieldRestrictionType.REGEXP) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitRegexp();
        }
    },
    REQUIRED("REQUIRED", CRMFieldRestrictionType.REQUIRED) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitRequired();
        }
    },
    SET("SET", CRMFieldRestrictionType.SET) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitSet();
        }
    },
    MULTISET("MULTISET", CRMFieldRestrictionType.MULTISET) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitMultiset();
        }
    },
    PRECISION("PRECISION", CRMFieldRestrictionType.PRECISION) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitPrecision();
        }
    },
    SCALE("SCALE", CRMFieldRestrictionType.SCALE) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitScale();
        }
    },
    TIME_FORMAT("TIME_FORMAT", CRMFieldRestrictionType.TIME_FORMAT) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitTimeFormat();
        }
    },
    DATE_FORMAT("DATE_FORMAT", CRMFieldRestrictionType.DATE_FORMAT) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitDateFormat();
        }
    },
    DEFAULT_VALUE("DEFAULT_VALUE", CRMFieldRestrictionType.DEFAULT_VALUE) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitDefaultValue();
        }
    },
    TIME_PERIOD_FORMAT("TIME_PERIOD_FORMAT", CRMFieldRestrictionType.TIME_PERIOD_FORMAT) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitTimePeriodFormat();
        }
    },
    CURRENCY_TYPE("CURRENCY_TYPE", CRMFieldRestrictionType.CURRENCY_TYPE) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitCurrencyType();
        }
    };

    // Used in JSON and by toString. Here it equals the constant's name.
    private final String value;
    private final CRMFieldRestrictionType domainType;
    // Filled once in the static block and only read afterwards. If two constants shared a value or
    // domain type, the later one in declaration order would win. Each one here is distinct.
    private final static Map<String, RRestrictionType> CONSTANTS = new HashMap<>();
    private final static Map<CRMFieldRestrictionType, RRestrictionType> FROM_DOMAIN_MAPPINGS = new HashMap<>();

    static {
        // Runs after every constant is constructed, because enum constants are initialized before
        // later static fields and blocks. values() therefore yields all thirteen.
        for (RRestrictionType c: values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
        }
    }

    private RRestrictionType(String value, CRMFieldRestrictionType domainType) {
        this.value = value;
        this.domainType = domainType;
    }

    @Override
    public String toString() {
        return this.value;
    }

    // Jackson writes the constant as this string, e.g. TIME_FORMAT as "TIME_FORMAT", which is what
    // fromValue reads back.
    @JsonValue
    public String value() {
        return this.value;
    }

    public abstract <T> T accept(Visitor<T> visitor);

    // Declares one method per constant. Adding a method here forces every direct implementer to
    // handle it, while VisitorAdapter implementers fall back to byDefault.
    public interface Visitor <T> {
        T visitMin();

        T visitMax();

        T visitPrecision();

        T visitScale();

        T visitDateFormat();

        T visitTimeFormat();

        T visitTimePeriodFormat();

        T visitCurrencyType();

        T visitRegexp();

        T visitRequired();

        T visitSet();

        T visitMultiset();

        T visitDefaultValue();
    }

    // Example: an adapter whose byDefault returns false, and whose visitSet and visitMultiset
    // return true, yields true for SET.accept and false for REGEXP.accept.
    public interface VisitorAdapter <T> extends Visitor<T> {
        default T visitMin() {
            return byDefault();
        }

        default T visitCurrencyType() {
            return byDefault();
        }

        default T visitTimePeriodFormat() {
            return byDefault();
        }

        default T visitDefaultValue() {
            return byDefault();
        }

        default T visitDateFormat() {
            return byDefault();
        }

        default T visitMax() {
            return byDefault();
        }

        default T visitRegexp() {
            return byDefault();
        }

        default T visitRequired() {
            return byDefault();
        }

        default T visitSet() {
            return byDefault();
        }

        default T visitMultiset() {
            return byDefault();
        }

        default T visitPrecision() {
            return byDefault();
        }

        default T visitScale() {
            return byDefault();
        }

        default T visitTimeFormat() {
            return byDefault();
        }

        /**
         * Supplies the result for every type the implementer does not override. It is the only
         * method an adapter must define.
         */
        T byDefault();
    }

    // Matching is exact and case-sensitive: "MIN" gives MIN, while "min" or an unknown name throws
    // IllegalArgumentException with that text as its message. A null input finds no entry and also
    // throws.
    @JsonCreator
    public static RRestrictionType fromValue(String value) {
        RRestrictionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    // Returns empty instead of throwing when no constant maps to the domain value. This includes
    // null, which HashMap accepts as a lookup key.
    public static Optional<RRestrictionType> fromDomain(CRMFieldRestrictionType domainValue) {
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    public CRMFieldRestrictionType toDomain() {
        return this.domainType;
    }

    // Compile-time strings equal to the SET and MULTISET values, usable where a constant
    // expression is required and an enum reference is not allowed.
    public static class Constants {
        public static final String SET = "SET";
        public static final String MULTISET = "MULTISET";

        private Constants() {
        }
    }
}
