package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DistributionTimeFrame")
public enum RDistributionTimeFrame implements DomainConvertable<SkillTransferAlgorithmTimeWindow> {

    MINUTES_15("MINUTES_15") {
        @Override
        public SkillTransferAlgorithmTimeWindow toDomain() {
            return SkillTransferAlgorithmTimeWindow.E15minutes;
        }
    },
    MINUTES_30("MINUTES_30") {
        @Override
        public SkillTransferAlgorithmTimeWindow toDomain() {
            return SkillTransferAlgorithmTimeWindow.E30minutes;
        }
    },
    MINUTES_60("MINUTES_60") {
        @Override
        public SkillTransferAlgorithmTimeWindow toDomain() {
            return SkillTransferAlgorithmTimeWindow.E60minutes;
        }
    },
    HOURS_8("HOURS_8") {
        @Override
        public SkillTransferAlgorithmTimeWindow toDomain() {
            return SkillTransferAlgorithmTimeWindow.E8hours;
        }
    },
    HOURS_24("HOURS_24") {
        @Override
        public SkillTransferAlgorithmTimeWindow toDomain() {
            return SkillTransferAlgorithmTimeWindow.E24hours;
        }
    },
    THIS_DAY("THIS_DAY") {
        @Override
        public SkillTransferAlgorithmTimeWindow toDomain() {
            return SkillTransferAlgorithmTimeWindow.EThisDay;
        }
    };

    private final String value;
    /**
     * Keyed by the JSON string. Two constants with the same string would leave only the later one
     * reachable through fromValue.
     */
    private static final Map<String, RDistributionTimeFrame> CONSTANTS = new HashMap<>();

    static {
        // This loop runs after all constants are constructed, so every value is registered before
        // the first fromValue call.
        for (RDistributionTimeFrame c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RDistributionTimeFrame(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Jackson writes this string as the JSON value; toString returns the same string.
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RDistributionTimeFrame fromValue(String value) {
        RDistributionTimeFrame constant = CONSTANTS.get(value);
        if (constant == null) {
            // Unknown input fails fast with the rejected string as the message rather than mapping
            // to a default window.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
