/*
 * Describes a relative time window, such as "the last 5 years", as a count of period units that
 * ends now, for use as the right-hand side of a date condition. Lombok generates the accessors and
 * constructors. The private `builder()` leaves `of(...)` and `toBuilder()` as the only builder
 * entry points. The nested `RPeriodType` converts unit names between JSON strings and the domain
 * `QueryTimePeriod.PeriodType` through two tables that are filled at class load.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
        name = "UploadRuleDateTimeUntilNow",
        description = "Defines the duration from a past time until now.")
public class RDateTimeUntilNow implements RestModel {
    private static final long serialVersionUID = 8853606651472193288L;

    @Schema(
            name = "number",
            required = true,
            description = "Holds the number of units from a past time until now.",
            example = "5")
    @NotNull
    private Integer number;

    @Schema(
            name = "type",
            description = "Holds the type of the duration units. The [HOURS] type is only used for date-time data types and is not applicable for dates.",
            example = "YEARS")
    @NotNull
    private RPeriodType type;

    /**
     * For example, `of(5, RPeriodType.YEARS)` builds a window covering the five years up to now.
     */
    public static RDateTimeUntilNow of(Integer number, RPeriodType type) {
        return RDateTimeUntilNow.builder().number(number).type(type).build();
    }

    // Instances are created through of(...) or toBuilder() only.
    private static RDateTimeUntilNowBuilder builder() {
        // Declaring `builder()` by hand stops Lombok from generating its public version. The
        // instance method `toBuilder()` is still generated and stays usable.
        return new RDateTimeUntilNowBuilder();
    }

    /**
     * Enumerates the rest model period types.
     *
     */
    @AssertEnumMappings(inverseMapping = true, omittedInverseEnumNames = {"MINUTES"})
    public enum RPeriodType implements DomainConvertable<QueryTimePeriod.PeriodType> {
        // Only these four units have REST names. Any other domain period type, such as the
        // `MINUTES` name the annotation exempts from the inverse check, gives an empty
        // `fromDomain` result.
        HOURS(Constants.HOURS, QueryTimePeriod.PeriodType.HOURS),
        DAYS("DAYS", QueryTimePeriod.PeriodType.DAYS),
        MONTHS("MONTHS", QueryTimePeriod.PeriodType.MONTHS),
        YEARS(Constants.YEARS, QueryTimePeriod.PeriodType.YEARS);

        private final String value;
        private final QueryTimePeriod.PeriodType domainValue;
        private static final Map<String, RDateTimeUntilNow.RPeriodType> CONSTANTS = new HashMap<>();
        // Inverse lookup table, filled alongside `CONSTANTS` in the static block below.
        private static final Map<QueryTimePeriod.PeriodType, RDateTimeUntilNow.RPeriodType> FROM_DOMAIN_TO_REST = new EnumMap<>(QueryTimePeriod.PeriodType.class);

        static {
            for (RDateTimeUntilNow.RPeriodType c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_TO_REST.put(c.domainValue, c);
            }
        }

        RPeriodType(String value, QueryTimePeriod.PeriodType type) {
            this.value = value;
            this.domainValue = type;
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
         * Returns an according enum value for the provided literal or {@link #YEARS} if the value could not be mapped.
         *
         * @param value
         *            - the literal value to search for
         * @return - an according {@link RDateTimeUntilNow.RPeriodType} value
         */
        @JsonCreator
        public static RDateTimeUntilNow.RPeriodType fromValue(String value) {
            // Falling back to `YEARS` means an unrecognized unit string still deserializes. The
            // `@NotNull` check on `type` therefore cannot detect an unrecognized string that fell
            // back.
            return RMapperUtils.getEnumFromString(value, CONSTANTS, YEARS);
        }

        @Override
        public QueryTimePeriod.PeriodType toDomain() {
            return domainValue;
        }

        // `EnumMap.get` returns `null` for an unmapped key or a `null` key, and `ofNullable` turns
        // that into an empty `Optional`.
        public static Optional<RPeriodType> fromDomain(QueryTimePeriod.PeriodType value) {
            return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
        }

        /**
         * Holds the value constants used as keys for searching the enum values.
         *
         */
        private static class Constants {
            /**
             * `DAYS` and `MONTHS` use inline literals instead. Either spelling produces the same
             * key in `CONSTANTS`.
             */
            public static final String YEARS = "YEARS";
            public static final String HOURS = "HOURS";
        }
    }
}
