package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DistributionAlgorithm")
public enum RDistributionAlgorithm implements DomainConvertable<SkillTransferAlgorithmType> {

    LONGEST_READY_TIME("LONGEST_READY_TIME") {
        @Override
        public SkillTransferAlgorithmType toDomain() {
            return SkillTransferAlgorithmType.LongestReadyTime;
        }
    },
    LONGEST_READY_TIME_EXCLUDE_MC("LONGEST_READY_TIME_EXCLUDE_MC") {
        @Override
        public SkillTransferAlgorithmType toDomain() {
            return SkillTransferAlgorithmType.LongestReadyTimeExcludeMC;
        }
    },
    ROUND_ROBIN("ROUND_ROBIN") {
        @Override
        public SkillTransferAlgorithmType toDomain() {
            return SkillTransferAlgorithmType.RoundRobin;
        }
    },
    MIN_CALLS_HANDLED("MIN_CALLS_HANDLED") {
        @Override
        public SkillTransferAlgorithmType toDomain() {
            return SkillTransferAlgorithmType.MinCallsHandled;
        }
    },
    MIN_HANDLE_TIME("MIN_HANDLE_TIME") {
        @Override
        public SkillTransferAlgorithmType toDomain() {
            return SkillTransferAlgorithmType.MinHandleTime;
        }
    };

    private final String value;
    /**
     * The lookup filled from values() can be read by fromValue once class initialization has run,
     * because enum constants are built before this static block.
     */
    private static final Map<String, RDistributionAlgorithm> CONSTANTS = new HashMap<>();

    static {
        for (RDistributionAlgorithm c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RDistributionAlgorithm(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Under the codehaus Jackson annotations, this string, not the constant name, is what gets
     * written to JSON.
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: "ROUND_ROBIN" gives ROUND_ROBIN, but "round_robin"
     * or null finds no entry and throws.
     */
    @JsonCreator
    public static RDistributionAlgorithm fromValue(String value) {
        RDistributionAlgorithm constant = CONSTANTS.get(value);
        if (constant == null) {
            // The unmatched input, even null, becomes the exception message, so callers can report
            // which value was rejected.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
