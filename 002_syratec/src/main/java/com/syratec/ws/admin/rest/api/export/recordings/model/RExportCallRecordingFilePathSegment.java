/*
 * Describes one piece of a call-recording file path as a tagged value, where type decides which
 * payload field counts: constant for CONSTANT, recordingVariable for RECORDING_VARIABLE, and
 * neither for DIRECTORY_DELIMITER. The discriminator setup tells the shared REST model handling
 * how to default and check these fields. The static factories build each kind with only the
 * matching field set. The nested enum maps wire strings to constants in both directions and routes
 * each kind to its own visitor method.
 */
package com.syratec.ws.admin.rest.api.export.recordings.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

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
@Schema(name = "ExportCallRecordingFilePathSegment")
public class RExportCallRecordingFilePathSegment implements RestModel, HasDiscriminatedTypes {
    private static final long serialVersionUID = 660112786099336914L;
    public static final String CONSTANT = "constant";
    public static final String TYPE = "type";
    public static final String RECORDING_VARIABLE = "recordingVariable";

    /**
     * Type defaults to CONSTANT when absent, UNKNOWN is marked read-only, and each listed type
     * makes its payload property always required; DIRECTORY_DELIMITER has no clause, so nothing
     * extra is demanded for it.
     */
    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        return config
            .addDiscriminatorPropertyWithDefault(TYPE, RSegmentType.CONSTANT)
            .withReadonlyTypes(RSegmentType.UNKNOWN)

            .whenDiscriminatorIs(RSegmentType.CONSTANT,
                CONSTANT, RequirementType.ALWAYS_REQUIRED)

            .whenDiscriminatorIs(RSegmentType.RECORDING_VARIABLE,
                RECORDING_VARIABLE, RequirementType.ALWAYS_REQUIRED)
            .build();
    }

    /**
     * The value is stored as given, so a null or empty string still yields a CONSTANT segment
     * here; any rejection is left to the discriminator rules.
     */
    public static RExportCallRecordingFilePathSegment constant(String value) {
        return RExportCallRecordingFilePathSegment.builder()
            .type(RSegmentType.CONSTANT)
            .constant(value)
            .build();
    }

    public static RExportCallRecordingFilePathSegment recordingVar(RRecordingVariableType value) {
        return RExportCallRecordingFilePathSegment.builder()
            .type(RSegmentType.RECORDING_VARIABLE)
            .recordingVariable(value)
            .build();
    }

    /**
     * Only type is set; constant and recordingVariable stay null.
     */
    public static RExportCallRecordingFilePathSegment directoryDelimiter() {
        return RExportCallRecordingFilePathSegment.builder()
            .type(RSegmentType.DIRECTORY_DELIMITER)
            .build();
    }

    @Schema(name = TYPE, required = true,
        description = "Holds the type of this file path segment.")
    @NotNull
    private RSegmentType type;

    @Schema(name = CONSTANT, description = "Holds the constant value.")
    private String constant;

    @Schema(name = RECORDING_VARIABLE, description = "Holds the type of the recording variable.")
    private RRecordingVariableType recordingVariable;

    /**
     * Every constant overrides accept, so each visitor must handle all four kinds, UNKNOWN
     * included, and a new constant needs a new visitor method.
     */
    @AssertEnumMappings(inverseMapping = true)
    public enum RSegmentType {

        UNKNOWN("UNKNOWN") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitUnknown(this);
            }
        },
        CONSTANT("CONSTANT") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitConstant(this);
            }
        },
        DIRECTORY_DELIMITER("DIRECTORY_DELIMITER") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitDelimiter(this);
            }
        },
        RECORDING_VARIABLE("RECORDING_VARIABLE") {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitRecordingVariable(this);
            }
        };

        private final String name;
        /**
         * Filled once in the static block below, after all constants exist, keyed by the wire
         * string rather than name(); here the two happen to match.
         */
        private static final Map<String, RSegmentType> CONSTANTS = new HashMap<>();

        static {
            for (RSegmentType c : values()) {
                CONSTANTS.put(c.name, c);
            }
        }

        RSegmentType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * Returns the same string as toString, so a serialized type such as "CONSTANT" reads back
         * through fromValue to the same constant.
         */
        @JsonValue
        public String value() {
            return this.name;
        }

        @JsonCreator
        public static RSegmentType fromValue(String value) {
            // The lookup is exact and case-sensitive: "constant" or a null value finds nothing and
            // throws IllegalArgumentException with the rejected text.
            RSegmentType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        public abstract <T> T accept(Visitor<T> visitor);

        public interface Visitor<T> {
            T visitConstant(RSegmentType segmentType);

            T visitDelimiter(RSegmentType segmentType);

            T visitRecordingVariable(RSegmentType segmentType);

            T visitUnknown(RSegmentType segmentType);
        }
    }
}
