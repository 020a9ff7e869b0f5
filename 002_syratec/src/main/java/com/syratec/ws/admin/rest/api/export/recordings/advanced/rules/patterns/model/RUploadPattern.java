/*
 * REST representation of one advanced recording upload pattern: where recordings go, how they are
 * grouped, how file paths are built and which rule owns the pattern. Lombok generates the
 * accessors, builder, constructors and equals/hashCode, with version excluded from equality. The
 * nested enum translates the delivery option among three forms: its JSON string, the REST constant
 * and the domain DeliveryType. Two lookup maps, filled once when the enum class loads, serve the
 * string-to-constant and domain-to-constant directions.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model;

import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.ResettableToDefaults;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(
        name = "AdvancedRecordingUploadPattern",
        description = "Defines the details of recording upload rule such as the delivery option and file name pattern."
)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RUploadPattern implements REntityRoot {

    private static final long serialVersionUID = 7799781846436192134L;

    /**
     * Shared by the Schema name and the JSON property annotation so the documented key and the
     * serialized key cannot drift apart.
     */
    public static final String FILE_PATH_SEGMENTS = "filePathSegments";
    public static final String DESTINATION = "destination";

    private String id;

    // not part of equality
    @EqualsAndHashCode.Exclude
    private String version;

    @Schema(
            name = DESTINATION,
            required = true,
            description = "Holds the upload destination."
    )
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private UriReference destination;

    @Schema(
            name = "deliveryType",
            description =
                    "Holds the delivery type. " +
                            "<p>Call‐attached variables are evaluated once a disposition is assigned to the interaction. " +
                            "Calls may be transferred among agents and these variables are used in the delivery filter expressions.</p>" +
                            "<ul>" +
                            "<li>[INDIVIDUAL_RECORDINGS_ENTIRE_CALL]: Entire interaction is recorded in individual segments.</li>" +
                            "<li>[INDIVIDUAL_RECORDINGS_MATCH_FILTER]: Portions of your interaction matching your defined filter requirements in individual segments.</li>" +
                            "<li>[COMBINED_RECORDING_MATCH_FILTER]: Portions of your interaction matching your defined filter requirements in a single file.</li>" +
                            "<li>[COMBINED_RECORDING_PER_CALL]: Entire call in a single file and exported.</li>" +
                            "<li>[COMBINED_RECORDING_PER_AGENT]: When filter criteria are matched in at least one recorded segment of a call, " +
                            "all recorded segments are exported and grouped by the variable Recording.agent. " +
                            "This behavior is identical to [COMBINED_RECORDING_PER_CALL], but for calls that have been transferred among agents" +
                            "</li>" +
                            "</ul>"
    )
    private RDeliveryType deliveryType;

    @Schema(
            name = FILE_PATH_SEGMENTS,
            description = "Holds the recording file path segments."
    )
    @JsonProperty(FILE_PATH_SEGMENTS)
    @Valid
    @ResettableToDefaults
    private List<RUploadPatternFilePathSegment> filePathSegments;

    /**
     * Marked read-only in the schema, so the API documents it as server-supplied rather than
     * accepted from clients.
     */
    @Schema(
            name = "rule",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the the owning rule entity reference."
    )
    private UriReference rule;

    /**
     * The kind is fixed for every instance and does not depend on any field.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.UPLOAD_RECORDING_RULE_PATTERN;
    }

    /**
     * Lombok's constructor takes the two final fields in declaration order, value then
     * domainValue, matching each constant's arguments.
     */
    @RequiredArgsConstructor
    @AssertEnumMappings(inverseMapping = true)
    public enum RDeliveryType implements DomainConvertable<DeliveryType> {

        INDIVIDUAL_RECORDINGS_ENTIRE_CALL(Constants.INDIVIDUAL_RECORDINGS_ENTIRE_CALL, DeliveryType.INDIVIDUAL_RECORDINGS_ENTIRE_CALL),

        INDIVIDUAL_RECORDINGS_MATCH_FILTER(Constants.INDIVIDUAL_RECORDINGS_MATCH_FILTER, DeliveryType.INDIVIDUAL_RECORDINGS_MATCH_FILTER),

        COMBINED_RECORDING_MATCH_FILTER(Constants.COMBINED_RECORDING_MATCH_FILTER, DeliveryType.COMBINED_RECORDING_MATCH_FILTER),

        COMBINED_RECORDING_PER_CALL(Constants.COMBINED_RECORDING_PER_CALL, DeliveryType.COMBINED_RECORDING_PER_CALL),

        COMBINED_RECORDING_PER_AGENT(Constants.COMBINED_RECORDING_PER_AGENT, DeliveryType.COMBINED_RECORDING_PER_AGENT);

        /**
         * Each string equals its constant's name, so value(), toString() and name() all return the
         * same text here.
         */
        private static class Constants {
            public static final String INDIVIDUAL_RECORDINGS_ENTIRE_CALL = "INDIVIDUAL_RECORDINGS_ENTIRE_CALL";
            public static final String INDIVIDUAL_RECORDINGS_MATCH_FILTER = "INDIVIDUAL_RECORDINGS_MATCH_FILTER";
            public static final String COMBINED_RECORDING_MATCH_FILTER = "COMBINED_RECORDING_MATCH_FILTER";
            public static final String COMBINED_RECORDING_PER_CALL = "COMBINED_RECORDING_PER_CALL";
            public static final String COMBINED_RECORDING_PER_AGENT = "COMBINED_RECORDING_PER_AGENT";
        }

        private final String value;
        private final DeliveryType domainValue;

        /**
         * Keyed by wire string for parsing, while the EnumMap is keyed by domain value for the
         * reverse conversion.
         */
        private static final Map<String, RDeliveryType> CONSTANTS = new HashMap<>();
        private static final Map<DeliveryType, RDeliveryType> FROM_DOMAIN_TO_REST = new EnumMap<>(DeliveryType.class);

        static {
            // Runs after all constants exist, so values() is complete; a repeated string or domain
            // value would let the later constant overwrite the earlier map entry.
            for (final RDeliveryType c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_TO_REST.put(c.domainValue, c);
            }
        }

        /**
         * Returns the wire value rather than relying on name(), so renaming a constant would not
         * change its text.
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
         * Looks the text up in CONSTANTS and hands the helper INDIVIDUAL_RECORDINGS_ENTIRE_CALL as
         * its default constant.
         */
        @JsonCreator
        public static RDeliveryType fromValue(String value) {
            return RMapperUtils.getEnumFromString(value, CONSTANTS, INDIVIDUAL_RECORDINGS_ENTIRE_CALL);
        }

        /**
         * Gives the domain value paired at construction, for example COMBINED_RECORDING_PER_AGENT
         * yields DeliveryType.COMBINED_RECORDING_PER_AGENT.
         */
        @Override
        public DeliveryType toDomain() {
            return this.domainValue;
        }

        /**
         * EnumMap.get returns null for a null key or a domain value with no REST constant, which
         * becomes Optional.empty(); DeliveryType.COMBINED_RECORDING_PER_CALL returns
         * Optional.of(COMBINED_RECORDING_PER_CALL).
         */
        public static Optional<RDeliveryType> fromDomain(DeliveryType value) {
            return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
        }
    }
}
