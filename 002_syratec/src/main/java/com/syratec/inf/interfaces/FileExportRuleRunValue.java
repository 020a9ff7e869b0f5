/*
 * Carries the state of a single run of an export rule: identifiers, a flag word, from and to
 * values, the run state and interruption reason as enums, record counts and a processed marker.
 * Both enums convert to and from integer codes, and any code they do not know is read back as
 * UNKNOWN. Parallel int constants repeat the same codes for code that works with raw numbers.
 * Lombok's @Data supplies getters, setters and field-wise equality over every field, including
 * processed.
 */
package com.syratec.inf.interfaces;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Value object for representation of rule run
 */
@Data
public class FileExportRuleRunValue implements Serializable {

    private static final long serialVersionUID = -8409995577379017622L;

    /**
     * Containing reasons of run interruption
     */
    @AllArgsConstructor
    public enum InterruptionReason {
        UNKNOWN(0),     // Interruption reason is unknown
        USER(1),        // Run is interrupted by user action
        RUN_ERROR(2);   // Run is interrupted by error preventing run from being completed

        private final int reasonValue;

        /**
         * Filled by the static block below; it must stay declared before that block, because
         * static initialisers run in textual order and a later declaration would leave the map
         * null when the loop runs. The codes are distinct, so no entry overwrites another.
         */
        private static Map<Integer, InterruptionReason> reasonMap = new HashMap<>();

        static {
            for (FileExportRuleRunValue.InterruptionReason interruptionReason : InterruptionReason.values()) {
                reasonMap.put(interruptionReason.getReasonValue(), interruptionReason);
            }
        }

        /**
         * Overloads the implicit valueOf(String) with a lookup by numeric code; a code with no
         * constant falls back to UNKNOWN instead of returning null, so valueOf(2) gives RUN_ERROR
         * and valueOf(9) gives UNKNOWN.
         */
        public static InterruptionReason valueOf(int reasonValue) {
            InterruptionReason interruptionReason = reasonMap.get(reasonValue);
            if (interruptionReason == null) {
                interruptionReason = UNKNOWN;
            }
            return interruptionReason;
        }

        public int getReasonValue() {
            return reasonValue;
        }
    }

    /**
     * Enumeration containing states of export rule run
     */
    @AllArgsConstructor
    public enum FileExportRuleRunState {
        UNKNOWN(0),
        NEW(1),
        RUNNING(2),
        COMPLETED(3),
        INTERRUPTED(4);

        @Getter
        private final int stateValue;

        /**
         * Same pattern as reasonMap: declared ahead of the static block that fills it, and keyed
         * by stateValue.
         */
        private static Map<Integer, FileExportRuleRunState> ruleRunStateMap = new HashMap<>();

        static {
            for (FileExportRuleRunValue.FileExportRuleRunState exportRuleRunState : FileExportRuleRunValue.FileExportRuleRunState.values()) {
                ruleRunStateMap.put(exportRuleRunState.getStateValue(), exportRuleRunState);
            }
        }

        /**
         * Unmapped codes such as 5 or -1 resolve to UNKNOWN, so callers never receive null.
         */
        public static FileExportRuleRunState valueOf(int stateValue) {
            FileExportRuleRunState fileExportRuleRunState = ruleRunStateMap.get(stateValue);
            if (fileExportRuleRunState == null) {
                fileExportRuleRunState = UNKNOWN;
            }
            return fileExportRuleRunState;
        }
    }

    /**
     * These numbers repeat the stateValue codes of FileExportRuleRunState, 0 to 4, and the two
     * reason constants below repeat the codes of USER and RUN_ERROR. Nothing in the code links
     * them, so any change to an enum code has to be made here as well.
     */
    public static final int UNKNOWN_VALUE = 0;
    public static final int NEW_STATE_VALUE = 1;
    public static final int RUNNING_STATE_VALUE = 2;
    public static final int COMPLETED_STATE_VALUE = 3;
    public static final int INTERRUPTED_STATE_VALUE = 4;

    public static final int USER_INTERRUPTION_REASON_VALUE = 1;
    public static final int RUN_ERROR_INTERRUPTION_REASON_VALUE = 2;

    private Long id;
    private Long domainId;
    private long flags;
    private Long from;
    private Long to;
    private FileExportRuleRunState fileExportRuleRunState;
    private InterruptionReason interruptionReason;
    private Long ruleId;
    private Long recordsToExport;
    private Long exportedRecords;
    /**
     * False unless set by the eleven-argument constructor or by the generated setter.
     */
    private boolean processed;

    public FileExportRuleRunValue(Long id, Long domainId, long flags, Long from, Long to,
                                     FileExportRuleRunState fileExportRuleRunState,
                                     InterruptionReason interruptionReason,
                                     Long ruleId,
                                     Long recordsToExport,
                                     Long exportedRecords,
                                     boolean processed) {
        this.id = id;
        this.domainId = domainId;
        this.flags = flags;
        this.from = from;
        this.to = to;
        this.fileExportRuleRunState = fileExportRuleRunState;
        this.interruptionReason = interruptionReason;
        this.ruleId = ruleId;
        this.recordsToExport = recordsToExport;
        this.exportedRecords = exportedRecords;
        this.processed = processed;
    }

    /**
     * Same as the full constructor, except that processed is always false.
     */
    public FileExportRuleRunValue(Long id, Long domainId, long flags, Long from, Long to,
                        FileExportRuleRunState fileExportRuleRunState,
                        InterruptionReason interruptionReason,
                        Long ruleId,
                        Long recordsToExport,
                        Long exportedRecords) {
        this.id = id;
        this.domainId = domainId;
        this.flags = flags;
        this.from = from;
        this.to = to;
        this.fileExportRuleRunState = fileExportRuleRunState;
        this.interruptionReason = interruptionReason;
        this.ruleId = ruleId;
        this.recordsToExport = recordsToExport;
        this.exportedRecords = exportedRecords;
        this.processed = false;
    }

    /**
     * Leaves every reference field null, flags at 0 and processed false; values are then filled in
     * through the generated setters.
     */
    public FileExportRuleRunValue() { }
}
