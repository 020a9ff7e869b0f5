/*
 * REST model for one upload rule filter condition, a tagged union whose type field says which
 * payload is filled; the only payload is variableCondition. Instances are made through var or
 * unknown, which set the type and the payload together. setupDiscriminators tells the shared
 * validation which property each type requires. RType.accept lets callers branch on the type
 * through a Visitor instead of a switch, so a new type means a new Visitor method that every
 * implementation must supply.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;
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
@Schema(name = "UploadRuleFilterCondition", description = "Holds a filter condition.")
public class RUploadRuleFilterCondition implements RestModel, HasDiscriminatedTypes {
    private static final long serialVersionUID = 4864795742945214807L;

    /**
     * These names are used both in the schema annotations and in the discriminator config, so one
     * constant keeps the two in step.
     */
    public static final String TYPE = "type";
    public static final String VARIABLE_CONDITION = "variableCondition";

    @Schema(name = TYPE, required = true, description = "Holds the type of this filter condition.")
    @NotNull
    private RType type;

    @Schema(name = VARIABLE_CONDITION, description = "Holds the call variable filter condition.")
    @Valid
    private RCavCondition variableCondition;

    // Only the static factories below create instances through the builder
    private static RUploadRuleFilterConditionBuilder builder() {
        return new RUploadRuleFilterConditionBuilder();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // A missing type defaults to VARIABLE_CONDITION, UNKNOWN is marked read-only, and whenever
        // the type is VARIABLE_CONDITION the variableCondition property must be present.
        return config.addDiscriminatorPropertyWithDefault(TYPE, RType.VARIABLE_CONDITION)
                     .withReadonlyTypes(RType.UNKNOWN)
                     .whenDiscriminatorIs(RType.VARIABLE_CONDITION, VARIABLE_CONDITION, RequirementType.ALWAYS_REQUIRED)
                     .build();
    }

    public enum RType {
        UNKNOWN("UNKNOWN") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitUnknown();
            }
        },
        VARIABLE_CONDITION("VARIABLE_CONDITION") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitVariable();
            }
        };

        public abstract <T> T accept(Visitor<T> visitor);

        private final String value;

        RType(String value) {
            this.value = value;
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
        public static RType fromValue(String value) {
            // Strings not found in CONSTANTS are handled by RMapperUtils, with VARIABLE_CONDITION
            // passed in as the default.
            return RMapperUtils.<RType>getEnumFromString(value, CONSTANTS, VARIABLE_CONDITION);
        }

        private static final Map<String, RType> CONSTANTS = new HashMap<String, RType>();

        static {
            for (RType c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        public interface Visitor<T> {
            T visitVariable();
            T visitUnknown();
        }
    }

    /**
     * Sets the type to VARIABLE_CONDITION together with the payload; value is stored as given,
     * including null.
     */
    public static RUploadRuleFilterCondition var(RCavCondition value) {
        return RUploadRuleFilterCondition.builder()
                                         .type(RType.VARIABLE_CONDITION)
                                         .variableCondition(value)
                                         .build();
    }

    /**
     * Leaves variableCondition null, since UNKNOWN carries no payload.
     */
    public static RUploadRuleFilterCondition unknown() {
        return RUploadRuleFilterCondition.builder()
                                         .type(RType.UNKNOWN)
                                         .build();
    }
}
