/*
 * REST model for one condition in a CRM filter, shaped as a tagged union: type says which one of
 * four payload fields holds the condition. The private builder() hides the Lombok builder entry
 * point, so new instances come from the static factories, each of which sets type and its matching
 * payload together. setupDiscriminators states the same pairing declaratively. RType serializes as
 * its string value, parses incoming strings through a lookup map, and routes per-type logic
 * through a visitor so that every implementation has to handle each constant.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CrmFieldFilterCondition", description = "Holds a CRM field filter condition.")
public class RCrmFieldFilterCondition implements RestModel, HasDiscriminatedTypes {

    private static final long serialVersionUID = 4864795742945214807L;

    /**
     * These strings are the JSON property names, shared by the schema annotations and the
     * discriminator mapping below.
     */
    public static final String TYPE = "type";
    public static final String VARIABLE_CONDITION = "variableCondition";
    public static final String LAST_ATTEMPTED_PHONE_NUMBER = "lastAttemptedPhoneNumber";
    public static final String TIME_ZONE_GMT_OFFSET = "timeZoneGmtOffset";
    public static final String LAST_DISPOSITION = "lastDisposition";

    /**
     * Only the payload field that matches this type is expected to be set; the factories leave the
     * other three null.
     */
    @Schema(name = TYPE, description = "Holds the type of this filter condition.")
    private RType type;

    @Schema(name = VARIABLE_CONDITION, description = "Holds the CRM variable filter condition.")
    @Valid
    private RCrmVariableCondition variableCondition;

    @Schema(name = LAST_ATTEMPTED_PHONE_NUMBER, description = "Holds the last attempted phone number function condition.")
    @Valid
    private RLastAttemptedPhoneNumberFunc lastAttemptedPhoneNumber;

    @Schema(name = TIME_ZONE_GMT_OFFSET, description = "Holds the time zone GMT offset of the phone number function condition.")
    @Valid
    private RTimeZoneGmtOffsetFunc timeZoneGmtOffset;

    @Schema(name = LAST_DISPOSITION, description = "Holds the last assigned disposition function condition.")
    @Valid
    private RLastDispositionFunc lastDisposition;

    // Instances are created through the typed factory methods below
    private static RCrmFieldFilterConditionBuilder builder() {
        return new RCrmFieldFilterConditionBuilder();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // Defaults type to VARIABLE, marks UNKNOWN as read-only, and pairs each other type with
        // the one payload field that becomes ALWAYS_REQUIRED for it.
        return config.addDiscriminatorPropertyWithDefault(TYPE, RType.VARIABLE)
                .withReadonlyTypes(RType.UNKNOWN)
                .whenDiscriminatorIs(RType.VARIABLE, VARIABLE_CONDITION, HasDiscriminatedTypes.RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(RType.LAST_ATTEMPTED_NUMBER_INDEX_FUNC, LAST_ATTEMPTED_PHONE_NUMBER, HasDiscriminatedTypes.RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(RType.TIME_ZONE_OFFSET_FUNC, TIME_ZONE_GMT_OFFSET, HasDiscriminatedTypes.RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(RType.LAST_DISPOSITION_FUNC, LAST_DISPOSITION, HasDiscriminatedTypes.RequirementType.ALWAYS_REQUIRED)
                .build();
    }

    /**
     * Each factory sets the type and its payload in one builder chain, so the pair cannot be built
     * out of step.
     */
    public static RCrmFieldFilterCondition var(RCrmVariableCondition value) {
        return builder().type(RType.VARIABLE).variableCondition(value).build();
    }

    public static RCrmFieldFilterCondition lastAttemptedPhoneNumber(RLastAttemptedPhoneNumberFunc func) {
        return builder().type(RType.LAST_ATTEMPTED_NUMBER_INDEX_FUNC).lastAttemptedPhoneNumber(func).build();
    }

    public static RCrmFieldFilterCondition timeZoneGmtOffset(RTimeZoneGmtOffsetFunc func) {
        return builder().type(RType.TIME_ZONE_OFFSET_FUNC).timeZoneGmtOffset(func).build();
    }

    public static RCrmFieldFilterCondition lastDisposition(RLastDispositionFunc func) {
        return builder().type(RType.LAST_DISPOSITION_FUNC).lastDisposition(func).build();
    }

    /**
     * Sets no payload field, since UNKNOWN has no field assigned to it in setupDiscriminators.
     */
    public static RCrmFieldFilterCondition unknown() {
        return builder().type(RType.UNKNOWN).build();
    }


    /**
     * Lombok generates the constructor for the final value field; each constant's value equals its
     * name.
     */
    @RequiredArgsConstructor
    public enum RType {
        UNKNOWN("UNKNOWN") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitUnknown();
            }
        },
        VARIABLE("VARIABLE") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitVariable();
            }
        },
        LAST_ATTEMPTED_NUMBER_INDEX_FUNC("LAST_ATTEMPTED_NUMBER_INDEX_FUNC") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitLastAttemptedNumberIndexFunc();
            }
        },
        LAST_DISPOSITION_FUNC("LAST_DISPOSITION_FUNC") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitLastDispositionFunc();
            }
        },
        TIME_ZONE_OFFSET_FUNC("TIME_ZONE_OFFSET_FUNC") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitTimeZoneOffsetFunc();
            }
        };

        private final String value;
        /**
         * Maps the wire string to its constant for fromValue.
         */
        private static final Map<String, RType> CONSTANTS = new HashMap<>();

        static {
            // Runs after every constant has been constructed, so values() is complete; a duplicate
            // value string would overwrite the earlier entry.
            for (RType c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Jackson writes the constant as this string, so the JSON form stays the value even if a
         * constant is renamed.
         */
        @JsonValue
        public String value() {
            return this.value;
        }

        /**
         * Jackson calls this to read a string; it looks the string up in CONSTANTS and passes
         * VARIABLE to the mapper utility as the default.
         */
        @JsonCreator
        public static RCrmFieldFilterCondition.RType fromValue(String value) {
            return RMapperUtils.getEnumFromString(value, CONSTANTS, RType.VARIABLE);
        }

        /**
         * Lets callers that care only about the three function types implement them plus
         * byDefault, which stands in for UNKNOWN and VARIABLE.
         */
        public interface FuncVisitor<T> extends Visitor<T> {
            @Override
            default T visitUnknown() {
                return byDefault();
            }

            @Override
            default T visitVariable() {
                return byDefault();
            }

            /**
             * Result returned for both UNKNOWN and VARIABLE.
             */
            T byDefault();
        }

        /**
         * Visitor pattern implementation for {@link RType}.
         *
         * @param <T> returning type in the visit methods
         */
        public interface Visitor<T> {
            T visitUnknown();

            T visitVariable();

            T visitLastAttemptedNumberIndexFunc();

            T visitTimeZoneOffsetFunc();

            T visitLastDispositionFunc();
        }

        /**
         * Dispatches this type to the matching visit method.
         */
        public abstract <T> T accept(Visitor<T> visitor);
    }
}
