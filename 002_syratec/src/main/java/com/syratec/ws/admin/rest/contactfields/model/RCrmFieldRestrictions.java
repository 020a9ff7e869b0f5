/*
 * Describes, as a REST model, the restrictions an admin may place on a contact field's values:
 * numeric bounds, a pattern, a predefined list, digit counts, display formats, currency and
 * default values. Jackson 1 (org.codehaus) turns it to and from JSON, and Lombok generates its
 * accessors, constructors and builder. Each nested enum maps one JSON string to one constant, and
 * on to a domain value, through two lookup maps filled once in its static initializer. The
 * Property enum names each JSON path of this model, nested predefinedList paths included, and
 * forwards every path operation to a delegate it builds once.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.CreateOnly;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.google.common.collect.Lists;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.hibernate.validator.constraints.Range;

/**
 * NON_NULL inclusion leaves every null field out of the JSON output, so a response carries only
 * the restrictions that were actually set for the field's data type.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(
        name = "CrmFieldRestrictions",
        description = "Holds the restrictions for the selected data type."
)
public class RCrmFieldRestrictions implements RestModel {
    /**
     * Every constant except RESTRICTION_TYPE spells one field name of this class. These are the
     * same strings the Property enum uses as first path segments, so a renamed field must be
     * renamed in both places.
     */
    public static final String RESTRICTION_TYPE = "restrictionType";
    public static final String PREDEFINED_LIST = "predefinedList";
    public static final String PRECISION = "precision";
    public static final String SCALE = "scale";
    public static final String MIN = "min";
    public static final String MAX = "max";
    public static final String REGEXP = "regexp";
    public static final String REQUIRED = "required";
    public static final String DATE_DISPLAY_FORMAT = "dateDisplayFormat";
    public static final String TIME_DISPLAY_FORMAT = "timeDisplayFormat";
    public static final String TIME_PERIOD_DISPLAY_FORMAT = "timePeriodDisplayFormat";
    public static final String CURRENCY = "currency";
    public static final String DEFAULT_VALUES = "defaultValues";

    /**
     * Kept as a String because its meaning depends on the field's data type: an integer length for
     * text types, a decimal for numeric types, and a long millisecond count for date and time
     * types. Parsing it is left to the data type.
     */
    @Schema(name = "min", description = "Holds the minimum value that may be entered in this field.<br />" +
            "When defined, the [defaultValues] property values must conform to this restriction.<br />" +
            "Not applicable when the [predefinedList] restriction property is defined.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING - (integer) Holds the minimum string length. E.g. 10</li>" +
            "<li>EMAIL - (integer) Holds the minimum email length. E.g. 10</li>" +
            "<li>URL - (integer) Holds the minimum URL length. E.g. 10</li>" +
            "<li>NUMBER - (decimal) Holds the minimum number value. E.g. 123.45</li>" +
            "<li>CURRENCY - (decimal) Holds the minimum currency value. E.g. 123.45</li>" +
            "<li>PERCENT - (decimal) Holds the minimum percent value. E.g. 123.45</li>" +
            "<li>DATE - (long) Holds the minimum date represented in milliseconds since epoch. E.g. the date of " +
            "[2020-09-10] is represented as [1599696000000] milliseconds since epoch.</li>" +
            "<li>TIME - (long) Holds the minimum date represented in milliseconds since the epoch. E.g the time of " +
            "[17:51:47.216] is represented as [64307216] milliseconds.</li>" +
            "<li>DATE_TIME - (long) Holds the minimum date-time represented in milliseconds since the epoch." +
            " E.g. the date-time of [2020-09-18 08:58:01.618] is represented as [1600419481618] milliseconds since epoch." +
            "</li>" +
            "<li>TIME_PERIOD - (long) Holds the minimum duration represented in milliseconds. E.g. the time period of " +
            "[14:22:11.123] is represented as [51731123] milliseconds.</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>BOOLEAN</li>" +
            "<li>PHONE</li>" +
            "</ul>"
    )
    @CreateOnly
    private String min;

    /**
     * Read the same way as min, so one String serves as a length, a decimal or a millisecond
     * count. No check between min and max is made in this class.
     */
    @Schema(name = "max", description = "Holds the maximum value that may be entered in this field.<br />" +
            "When defined, the [defaultValues] property values must conform to this restriction.<br />" +
            "Not applicable when the [predefinedList] restriction property is defined.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING - (integer) Holds the maximum string length. E.g. 10</li>" +
            "<li>EMAIL - (integer) Holds the maximum email length. E.g. 10</li>" +
            "<li>URL - (integer) Holds the maximum URL length. E.g. 10</li>" +
            "<li>NUMBER - (decimal) Holds the maximum number value. E.g. 123.45</li>" +
            "<li>CURRENCY - (decimal) Holds the maximum currency value. E.g. 123.45</li>" +
            "<li>PERCENT - (decimal) Holds the maximum percent value. E.g. 123.45</li>" +
            "<li>DATE - (long) Holds the maximum date represented in milliseconds since epoch. E.g. the date of " +
            "[2020-09-10] is represented as [1599696000000] milliseconds since epoch.</li>" +
            "<li>TIME - (long) Holds the maximum date represented in milliseconds since the epoch. E.g the time of " +
            "[17:51:47.216] is represented as [64307216] milliseconds.</li>" +
            "<li>DATE_TIME - (long) Holds the maximum date-time represented in milliseconds since the epoch." +
            " E.g. the date-time of [2020-09-18 08:58:01.618] is represented as [1600419481618] milliseconds since epoch." +
            "</li>" +
            "<li>TIME_PERIOD - (long) Holds the maximum duration represented in milliseconds. E.g. the time period of " +
            "[14:22:11.123] is represented as [51731123] milliseconds.</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>BOOLEAN</li>" +
            "<li>PHONE</li>" +
            "</ul>"
    )
    @CreateOnly
    private String max;

    /**
     * Only stored here as text. This class never compiles or matches the pattern.
     */
    @Schema(name = "regexp", description = "Holds the pattern for input validation to ensure consistent data entry.<br />" +
            "Patterns are defined using POSIX, Perl, or ASCII regex syntax.<br />" +
            "For example, using the ASCII syntax, a pattern with three upper‐case letters, followed by three digits," +
            "<br />" +
            "could be configured as: <code>[A‐Z][A‐Z][A‐Z][0‐9][0‐9][0‐9]</code>." +
            "<br />" +
            "When defined, the [defaultValues] property values must conform to this restriction.<br />" +
            "Not applicable when the [predefinedList] restriction property is defined.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    private String regexp;

    /**
     * A Boolean wrapper rather than boolean, so an absent value stays null and is left out of the
     * JSON instead of being written as false.
     */
    @Schema(name = "required", description = "If true, marks the field as required.<br />" +
            "Required fields are visible and editable in all user profiles and campaign profile screens.<br />" +
            "When defined, the [defaultValues] property is required.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    private Boolean required;

    @Schema(name = "predefinedList", description = "Holds the set of predefined values.<br />" +
            "The items cannot be added/removed once created, however they can be enabled/disabled after the " +
            "list is created.<br />" +
            "When defined, the [defaultValues] property values must contain values from the predefined list.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @Valid
    private RPredefinedList predefinedList;

    @Schema(name = "precision", description = "Holds the total number of digits before and after decimal point.<br />" +
            "When defined, the [defaultValues] property values must conform to this restriction.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    @Range(min = 1, max = 16)
    private Integer precision;

    /**
     * Ranges from 0 through 15, one below precision's upper limit. This class does not compare
     * scale with precision; a null scale also passes validation.
     */
    @Schema(name = "scale", description = "Holds the number of digits after the decimal point.<br />" +
            "When defined, the [defaultValues] property values must conform to this restriction.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    @Range(min = 0, max = 15)
    private Integer scale;

    /**
     * Typed as an enum, so JSON input accepts only the listed pattern strings. Any other string
     * fails in RDateDisplayFormat.fromValue with an IllegalArgumentException.
     */
    @Schema(name = "dateDisplayFormat", description = "Holds the date display format.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>DATE</li>" +
            "<li>DATE_TIME</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "<li>TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    private RDateDisplayFormat dateDisplayFormat;

    /**
     * As with dateDisplayFormat, an unlisted string is rejected by RTimeDisplayFormat.fromValue
     * during deserialization.
     */
    @Schema(name = "timeDisplayFormat", description = "Holds the time display format.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "<li>DATE</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    private RTimeDisplayFormat timeDisplayFormat;

    /**
     * Accepts only the strings listed in RTimePeriodDisplayFormat. These differ in letter case
     * from the time display formats, so the two enums cannot take each other's values.
     */
    @Schema(name = "timePeriodDisplayFormat", description = "Holds the time period display format.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>TIME_PERIOD</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>NUMBER</li>" +
            "<li>CURRENCY</li>" +
            "<li>PERCENT</li>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    private RTimePeriodDisplayFormat timePeriodDisplayFormat;

    /**
     * Deserialized from the code string through RCurrencyType.fromValue, so only "USD", "EUR" and
     * "GBP" are accepted, in exactly that case.
     */
    @Schema(name = "currency", description = "Holds the 3 letter currency code as defined in ISO 4217.<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>CURRENCY</li>" +
            "</ul>" +
            "<p>" +
            "Not applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING</li>" +
            "<li>EMAIL</li>" +
            "<li>URL</li>" +
            "<li>PHONE</li>" +
            "<li>NUMBER</li>" +
            "<li>PERCENT</li>" +
            "<li>DATE</li>" +
            "<li>TIME</li>" +
            "<li>DATE_TIME</li>" +
            "<li>TIME_PERIOD</li>" +
            "<li>BOOLEAN</li>" +
            "</ul>"
    )
    @CreateOnly
    private RCurrencyType currency;

    /**
     * Each entry is a String whose format follows the data type, just like min and max. It can be
     * set whole through the generated builder method or built up one entry at a time with
     * defaultValue.
     */
    @Schema(name = "defaultValues", description = "Holds the default value(s).<br />" +
            "Required if the [required] property is defined, otherwise it is optional.<br />" +
            "If the [predefinedList] property is defined, this property must contain values from the [predefinedList.items] " +
            "predefined list.<br />" +
            "If the [predefinedList.canSelectMultipleValues] property is set to <code>true</code>, this property may " +
            "contain multiple values from the predefined list, otherwise it must contain a single value from the " +
            "predefined list.<br />" +
            "If the [predefinedList] property is NOT defined, this property must conform to the data type and other " +
            "defined restrictions (min,max, date/time format and so on).<br />" +
            "<p>" +
            "Applicable for the following data types:" +
            "</p>" +
            "<ul>" +
            "<li>STRING - (string) Holds the default string value. E.g. abc</li>" +
            "<li>EMAIL - (string) Holds the default email value. E.g. no-reply@gmail.com</li>" +
            "<li>URL - (string) Holds the default URL value. E.g. https://google.com</li>" +
            "<li>PHONE - (string) Holds the default phone number. E.g. +15550100123</li>" +
            "<li>NUMBER - (decimal) Holds the default number value. E.g. 123.45</li>" +
            "<li>CURRENCY - (decimal) Holds the default currency value. E.g. 123.45</li>" +
            "<li>PERCENT - (decimal) Holds the default percent value. E.g. 123.45</li>" +
            "<li>DATE - (long) Holds the default date represented in milliseconds since epoch. E.g. the date of " +
            "[2020-09-10] is represented as [1599696000000] milliseconds since epoch.</li>" +
            "<li>TIME - (long) Holds the default date represented in milliseconds since the epoch. E.g the time of " +
            "[17:51:47.216] is represented as [64307216] milliseconds.</li>" +
            "<li>DATE_TIME - (long) Holds the default date-time represented in milliseconds since the epoch." +
            " E.g. the date-time of [2020-09-18 08:58:01.618] is represented as [1600419481618] milliseconds since epoch." +
            "</li>" +
            "<li>TIME_PERIOD - (long) Holds the default duration represented in milliseconds. E.g. the time period of " +
            "[14:22:11.123] is represented as [51731123] milliseconds.</li>" +
            "<li>BOOLEAN - (boolean) Holds the default boolean value. E.g. true</li>" +
            "</ul>" +
            "Not applicable for contact field variables."
    )
    @CreateOnly
    private Collection<String> defaultValues;

    private static final long serialVersionUID = 1858516659281107041L;

    /**
     * Declared by hand, so Lombok does not generate its own builder() and instead fills in the
     * builder class declared below. That class receives a setter per field plus build(), next to
     * the added defaultValue helper.
     */
    public static RCrmFieldRestrictionsBuilder builder() {
        return new RCrmFieldRestrictionsBuilder();
    }

    /**
     * Lombok adds its generated fields and methods to this class. That is why defaultValue can
     * read and assign the defaultValues builder field directly.
     */
    public static class RCrmFieldRestrictionsBuilder {
        // Adds a single default value, creating the collection on first use.
        public RCrmFieldRestrictionsBuilder defaultValue(String value) {
            // On the first call the collection is created as a mutable ArrayList, so later calls
            // can add to it. For example, defaultValue("a").defaultValue("b") builds the list [a,
            // b].
            if (defaultValues == null) {
                defaultValues = Lists.newArrayList(new String[]{value});
            } else {
                // Appends to whatever collection is already held, including one passed to the
                // generated defaultValues(...) setter or copied in by toBuilder(), so that
                // collection must accept add. With toBuilder() the builder holds the same instance
                // as the source object, and appending changes that object's list too.
                defaultValues.add(value);
            }
            return this;
        }
    }

    /**
     * Maps each ISO currency code used in JSON to a CurrencyType domain constant. Through accept
     * it also lets callers branch per currency without a switch.
     */
    @AssertEnumMappings(inverseMapping = true)
    public enum RCurrencyType implements DomainConvertable<CurrencyType> {
        /**
         * Each constant overrides accept to call its own visitor method. USD calls visitDollar,
         * EUR calls visitEuro and GBP calls visitPound, so a visitor's return value is chosen per
         * currency.
         */
        USD("USD", CurrencyType.DOLLAR) {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitDollar();
            }
        },
        EUR("EUR", CurrencyType.EURO) {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitEuro();
            }
        },
        GBP("GBP", CurrencyType.POUND) {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitPound();
            }
        };

        /**
         * The code string written to and read from JSON. It is also the key in CONSTANTS.
         */
        private final String value;
        private final CurrencyType domainType;

        RCurrencyType(String value, CurrencyType domainType) {
            this.value = value;
            this.domainType = domainType;
        }

        /**
         * Returns the code instead of the constant name. For these three constants the two strings
         * are equal anyway.
         */
        @Override
        public String toString() {
            return this.value;
        }

        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Being abstract, it forces every constant to supply its own body. Adding a currency
         * therefore needs a new Visitor method, and every Visitor implementation must then be
         * extended.
         */
        public abstract <T> T accept(Visitor<T> visitor);

        /**
         * Jackson calls this when reading JSON. The lookup is exact and case-sensitive: "usd"
         * finds nothing and throws IllegalArgumentException with "usd" as its message, and a null
         * input also ends in that exception, because the HashMap returns null for a null key.
         */
        @JsonCreator
        public static RCurrencyType fromValue(String value) {
            RCurrencyType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        /**
         * Unlike fromValue it never throws. A domain value with no constant, or a null, gives
         * Optional.empty().
         */
        public static Optional<RCurrencyType> fromDomain(CurrencyType domainValue) {
            return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
        }

        @Override
        public CurrencyType toDomain() {
            return domainType;
        }

        /**
         * Both maps are declared after the constants and are filled in the static block below, not
         * in the constructor. Enum constants are built before the other static fields are
         * initialized, so the maps are still null while a constructor runs.
         */
        private static final Map<String, RCurrencyType> CONSTANTS = new HashMap<>();
        private static final Map<CurrencyType, RCurrencyType> FROM_DOMAIN_MAPPINGS = new HashMap<>();

        static {
            // values() lists the three constants in declaration order. If two constants ever
            // shared a code or a domain value, the later put would replace the earlier one and the
            // first constant could no longer be looked up.
            for (RCurrencyType c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
            }
        }

        /**
         * One method per currency. An implementation computes a result for each case, and accept
         * dispatches to the right method.
         */
        public interface Visitor<T> {
            T visitEuro();

            T visitDollar();

            T visitPound();
        }
    }

    @AssertEnumMappings
    public enum RDateDisplayFormat implements DomainConvertable<String> {
        YYYY_MM_DD_HYPHEN("yyyy-MM-dd"),
        MM_DD_YYYY_SLASH("MM/dd/yyyy"),
        MM_DD_YYYY_HYPHEN("MM-dd-yyyy"),
        MM_DD_YY_HYPHEN("MM-dd-yy"),
        MMM_DD_SPACE("MMM dd"),
        YYYY("yyyy"),
        DD_MMM_SPACE("dd MMM"),
        DD_MM_HYPHEN("dd-MM"),
        MM_DD_HYPHEN("MM-dd");

        private final String value;
        private final String domainValue;

        /**
         * Both fields get the same argument, so CONSTANTS and FROM_DOMAIN_MAPPINGS end up with
         * identical keys. fromValue and fromDomain then differ only in throwing versus returning
         * an empty Optional for an unknown string.
         */
        RDateDisplayFormat(String value) {
            this.value = value;
            this.domainValue = value;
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
         * Exact, case-sensitive lookup of the pattern string. "mm/dd/yyyy" is rejected, because
         * only "MM/dd/yyyy" is listed.
         */
        @JsonCreator
        public static RDateDisplayFormat fromValue(String value) {
            RDateDisplayFormat constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        /**
         * Returns an empty Optional for any pattern string not listed above, or for null, and
         * never throws.
         */
        public static Optional<RDateDisplayFormat> fromDomain(String domainValue) {
            return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
        }

        @Override
        public String toDomain() {
            return domainValue;
        }

        /**
         * Filled in the static block after all constants exist, for the same ordering reason as in
         * RCurrencyType.
         */
        private static final Map<String, RDateDisplayFormat> CONSTANTS = new HashMap<>();
        private static final Map<String, RDateDisplayFormat> FROM_DOMAIN_MAPPINGS = new HashMap<>();

        static {
            for (RDateDisplayFormat c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
            }
        }
    }

    /**
     * Constant names are all upper case, but JSON uses the value string, whose letter case varies.
     * HH_MM_A is "hh:mm a" while HH_MM is "HH:mm", so clients must send the exact value string,
     * not the constant name.
     */
    @AssertEnumMappings
    public enum RTimeDisplayFormat implements DomainConvertable<String> {
        HH_MM_SS_SSS("HH:mm:ss.SSS"),
        HH_MM_SS("HH:mm:ss"),
        HH_MM("HH:mm"),
        HH_MM_A("hh:mm a"),
        HH("HH"),
        HH_A("hh a"),
        H_MM("H:mm"),
        H_MM_A("h:mm a");

        private final String value;
        private final String domainValue;

        RTimeDisplayFormat(String value) {
            this.value = value;
            this.domainValue = value;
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
         * Case matters here: "HH:mm" maps to HH_MM, while "hh:mm" is not listed and throws
         * IllegalArgumentException.
         */
        @JsonCreator
        public static RTimeDisplayFormat fromValue(String value) {
            RTimeDisplayFormat constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        /**
         * Gives an empty Optional for unlisted or null strings instead of throwing.
         */
        public static Optional<RTimeDisplayFormat> fromDomain(String domainValue) {
            return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
        }

        @Override
        public String toDomain() {
            return domainValue;
        }

        private static final Map<String, RTimeDisplayFormat> CONSTANTS = new HashMap<>();
        private static final Map<String, RTimeDisplayFormat> FROM_DOMAIN_MAPPINGS = new HashMap<>();

        static {
            // Keys come from the value strings, which are all distinct, so no entry is
            // overwritten.
            for (RTimeDisplayFormat c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
            }
        }
    }

    /**
     * The time period patterns use lower-case "hh" for hours, unlike the "HH" patterns of
     * RTimeDisplayFormat. For example, "hh:mm:ss.SSS" is valid here but is rejected by
     * RTimeDisplayFormat.fromValue.
     */
    @AssertEnumMappings
    public enum RTimePeriodDisplayFormat implements DomainConvertable<String> {
        HH_MM_SS_SSS("hh:mm:ss.SSS"),
        HH_MM_SS("hh:mm:ss"),
        HH_MM("hh:mm"),
        HH("hh"),
        MM_SS_SSS("mm:ss.SSS"),
        MM_SS("mm:ss"),
        MM("mm"),
        SS_SSS("ss.SSS"),
        SS("ss"),
        SSS("SSS");

        private final String value;
        private final String domainValue;

        /**
         * Stores the same string twice, so the two lookup maps built below have matching keys.
         */
        RTimePeriodDisplayFormat(String value) {
            this.value = value;
            this.domainValue = value;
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
         * Exact lookup. For example, "ss.SSS" gives SS_SSS, and "SS.sss" throws
         * IllegalArgumentException.
         */
        @JsonCreator
        public static RTimePeriodDisplayFormat fromValue(String value) {
            RTimePeriodDisplayFormat constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        /**
         * Returns an empty Optional for strings outside the ten listed patterns, or for null.
         */
        public static Optional<RTimePeriodDisplayFormat> fromDomain(String domainValue) {
            return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
        }

        @Override
        public String toDomain() {
            return domainValue;
        }

        private static final Map<String, RTimePeriodDisplayFormat> CONSTANTS = new HashMap<>();
        private static final Map<String, RTimePeriodDisplayFormat> FROM_DOMAIN_MAPPINGS = new HashMap<>();

        static {
            // Runs once when the enum class is initialized, after all ten constants are
            // constructed.
            for (RTimePeriodDisplayFormat c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
            }
        }
    }

    /**
     * Lists the JSON paths of this model as constants. Nested paths are given as several segments,
     * such as predefinedList followed by items or canSelectMultipleValues.
     */
    @AssertRestProperty(RCrmFieldRestrictions.class)
    public enum Property implements IRestProperty {
        MIN("min"),
        MAX("max"),
        DEFAULT_VALUES("defaultValues"),
        REGEXP("regexp"),
        REQUIRED("required"),
        PREDEFINED_LIST("predefinedList"),
        PREDEFINED_LIST_ITEMS("predefinedList", "items"),
        PREDEFINED_LIST_CAN_SELECT_MULTIPLE_VALUES("predefinedList", "canSelectMultipleValues"),
        CURRENCY("currency"),
        TIME_PERIOD_DISPLAY_FORMAT("timePeriodDisplayFormat"),
        DATE_DISPLAY_FORMAT("dateDisplayFormat"),
        TIME_DISPLAY_FORMAT("timeDisplayFormat"),
        PRECISION("precision"),
        SCALE("scale");

        /**
         * Built once per constant by IRestProperty.simple. Every interface method of this enum
         * forwards to it.
         */
        private final IRestProperty delegate;

        /**
         * The first segment is required and any further segments are optional varargs. That is how
         * PREDEFINED_LIST_ITEMS names a property inside predefinedList while MIN stays a single
         * segment.
         */
        Property(String firstPathSegment, String... restPathSegments) {
            delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
        }

        /**
         * Forwarded as is. Whatever path format IRestProperty.simple produces is the format
         * callers see.
         */
        @Override
        public String getPath() {
            return delegate.getPath();
        }

        @Override
        public String getPropertyName() {
            return delegate.getPropertyName();
        }

        @Override
        public String getDisplayName() {
            return delegate.getDisplayName();
        }

        /**
         * Indexed and appended forms are built by the delegate. The IRestProperty returned is the
         * delegate's own object, not a Property constant, so it cannot be compared with these
         * constants by identity.
         */
        @Override
        public IRestProperty atIndex(int index, IRestProperty elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(int index, String elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(int index) {
            return delegate.atIndex(index);
        }

        /**
         * Like atIndex, this returns a new property from the delegate and leaves the constant
         * unchanged.
         */
        @Override
        public IRestProperty append(IRestProperty property) {
            return delegate.append(property);
        }

        @Override
        public IRestProperty append(String elementProperty) {
            return delegate.append(elementProperty);
        }
    }
}
