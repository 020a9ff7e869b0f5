/*
 * Reports over REST how far a run of an upload rule has got: the date range it covers, its task
 * id, its run status, why it stopped, and how many recordings are exported or still left. Two
 * nested enums translate the status and the interruption reason between wire strings and the
 * FileExportRuleRunValue domain enums. Both are built the same way: a string map for Jackson input
 * and an EnumMap for domain-to-REST lookup, both filled in a static block once the constants
 * exist. Lombok supplies accessors, a builder and both constructors.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Every field is READ_ONLY in the schema and none carries a validation constraint, so any of them
 * can be null.
 */
@Data
@Builder(toBuilder = true)
@Schema(name = "UploadRuleExecutionState",
        description = "Defines the state of the upload rule execution."
)
@NoArgsConstructor
@AllArgsConstructor
public class RUploadRuleExecutionState implements RestModel {
    private static final long serialVersionUID = -3558763554748365222L;

    /**
     * Names the status property in its schema annotation. It is public so the same name can be
     * referenced outside this class.
     */
    public static final String STATUS = "status";

    @Schema(name = "startDateTime",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the start Date/Time of the recordings to "
                    + "consider for upload in this domain's time zone. Measured in milliseconds since epoch."
    )
    private Long startDateTime;

    @Schema(name = "endDateTime",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the end Date/Time of the recordings to consider "
                    + "for upload in this domain's time zone. Measured in milliseconds since epoch."
    )
    private Long endDateTime;

    @Schema(name = "taskId",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the reupload task id, that can be used to cancel this reupload."
    )
    private String taskId;

    @Schema(name = STATUS,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the execution status."
    )
    private RFileExportRuleRunStatus status;

    /**
     * The schema ties this field to status INTERRUPTED, but nothing in this class enforces that,
     * so it can be set or null whatever the status is.
     */
    @Schema(name = "interruptionReason",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the interruption reason of this rule execution "
                    + "if the [status] is equal to [INTERRUPTED]."
    )
    private RInterruptionReason interruptionReason;

    @Schema(name = "toExportRecordingsCount",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the number of recordings left to export."
    )
    private Long toExportRecordingsCount;

    @Schema(name = "exportedRecordingsCount",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the number of exported recordings."
    )
    private Long exportedRecordingsCount;

    @AssertEnumMappings(inverseMapping = true)
    public enum RInterruptionReason
            implements DomainConvertable<FileExportRuleRunValue.InterruptionReason> {
        UNKNOWN("UNKNOWN", FileExportRuleRunValue.InterruptionReason.UNKNOWN),
        USER_CANCELLATION("USER_CANCELLATION", FileExportRuleRunValue.InterruptionReason.USER),
        RUN_ERROR("RUN_ERROR", FileExportRuleRunValue.InterruptionReason.RUN_ERROR);

        private final String value;

        private final FileExportRuleRunValue.InterruptionReason domainValue;

        /**
         * Keyed by the wire strings, which here happen to equal the constant names.
         */
        private static final Map<String, RInterruptionReason> CONSTANTS = new HashMap<>();

        private static final
        Map<FileExportRuleRunValue.InterruptionReason, RInterruptionReason> FROM_DOMAIN_TO_REST =
                new EnumMap<>(FileExportRuleRunValue.InterruptionReason.class);


        RInterruptionReason(String value,
                    FileExportRuleRunValue.InterruptionReason domainValue) {
            this.value = value;
            this.domainValue = domainValue;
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
        public static RInterruptionReason fromValue(String value) {
            // Hands UNKNOWN to the helper as its third argument, where the condition grouping type
            // hands ALL.
            return RMapperUtils.getEnumFromString(value, CONSTANTS, UNKNOWN);
        }

        @Override
        public FileExportRuleRunValue.InterruptionReason toDomain() {
            return domainValue;
        }

        public static Optional<RInterruptionReason> fromDomain(
                FileExportRuleRunValue.InterruptionReason value) {
            // A null or unmapped domain reason gives an empty Optional, not UNKNOWN, so each
            // caller picks its own fallback.
            return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
        }

        static {
            // This block runs after CONSTANTS and FROM_DOMAIN_TO_REST are assigned, because static
            // initialisers run in text order. A duplicate string or domain value would let the
            // later constant replace the earlier one.
            for (RInterruptionReason c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_TO_REST.put(c.domainValue, c);
            }
        }
    }

    @AssertEnumMappings(inverseMapping = true)
    public enum RFileExportRuleRunStatus
            implements DomainConvertable<FileExportRuleRunValue.FileExportRuleRunState> {
        UNKNOWN("UNKNOWN", FileExportRuleRunValue.FileExportRuleRunState.UNKNOWN),
        NEW("NEW", FileExportRuleRunValue.FileExportRuleRunState.NEW),
        RUNNING("RUNNING", FileExportRuleRunValue.FileExportRuleRunState.RUNNING),
        COMPLETED("COMPLETED", FileExportRuleRunValue.FileExportRuleRunState.COMPLETED),
        INTERRUPTED("INTERRUPTED", FileExportRuleRunValue.FileExportRuleRunState.INTERRUPTED);

        private final String value;

        private final FileExportRuleRunValue.FileExportRuleRunState domainValue;

        private static final Map<String, RFileExportRuleRunStatus> CONSTANTS = new HashMap<>();

        private static final Map<FileExportRuleRunValue.FileExportRuleRunState,
                RFileExportRuleRunStatus> FROM_DOMAIN_TO_REST = new EnumMap<>(
                FileExportRuleRunValue.FileExportRuleRunState.class);


        RFileExportRuleRunStatus(
                String value,
                FileExportRuleRunValue.FileExportRuleRunState domainValue) {
            this.value = value;
            this.domainValue = domainValue;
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
        public static RFileExportRuleRunStatus fromValue(String value) {
            return RMapperUtils.getEnumFromString(value, CONSTANTS, UNKNOWN);
        }

        @Override
        public FileExportRuleRunValue.FileExportRuleRunState toDomain() {
            return domainValue;
        }

        public static Optional<RFileExportRuleRunStatus> fromDomain(
                FileExportRuleRunValue.FileExportRuleRunState value) {
            // As with the reason enum, a missing mapping comes back as an empty Optional, not as
            // UNKNOWN.
            return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
        }

        static {
            for (RFileExportRuleRunStatus c : values()) {
                CONSTANTS.put(c.value, c);
                FROM_DOMAIN_TO_REST.put(c.domainValue, c);
            }
        }

        private static class Constants {
            public static final String INTERRUPTED = "INTERRUPTED";
        }
    }
}
