package com.syratec.ws.admin.rest.domainsettings.other.taskdistribution.model;

import com.syratec.cc.interfaces.ACDTaskSelectionMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "AgentDistributionTaskType")
public enum RAgentDistributionTaskType implements DomainConvertable<ACDTaskSelectionMode> {
    BY_SKILL_LEVEL(ACDTaskSelectionMode.BySkillLevel) {
        @Override
        public ACDTaskSelectionMode toDomain() {
            return ACDTaskSelectionMode.BySkillLevel;
        }
    }, BY_PRIORITY(ACDTaskSelectionMode.ByPriority) {
        @Override
        public ACDTaskSelectionMode toDomain() {
            return ACDTaskSelectionMode.ByPriority;
        }
    }, BY_QUEUE_TIME(ACDTaskSelectionMode.ByQueueTime) {
        @Override
        public ACDTaskSelectionMode toDomain() {
            return ACDTaskSelectionMode.ByQueueTime;
        }
    }, BY_PRIORITY_FIFO(ACDTaskSelectionMode.ByPriorityFifo) {
        @Override
        public ACDTaskSelectionMode toDomain() {
            return ACDTaskSelectionMode.ByPriorityFifo;
        }
    },
    BY_PRIORITY_SKILL_LEVEL_QUEUE_TIME(ACDTaskSelectionMode.ByPrioritySkillLevelQueueTime) {
        @Override
        public ACDTaskSelectionMode toDomain() {
            return ACDTaskSelectionMode.ByPrioritySkillLevelQueueTime;
        }
    };

    private final String                                                          value;
    /**
     * Keyed by name(), so lookups expect strings such as BY_QUEUE_TIME exactly as the constants
     * are spelled.
     */
    private final static Map<String, RAgentDistributionTaskType> CONSTANTS = new HashMap<String, RAgentDistributionTaskType>();

    static {
        for (RAgentDistributionTaskType c: values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    private RAgentDistributionTaskType(ACDTaskSelectionMode value) {
        this.value = value.name();
    }

    @Override
    public String toString() {
        // Returns the constant name, so logs and the JSON form show the same text.
        return this.name();
    }

    @JsonValue
    public String value() {
        return this.name();
    }

    @JsonCreator
    public static RAgentDistributionTaskType fromValue(String value) {
        RAgentDistributionTaskType constant = CONSTANTS.get(value);
        // Unknown or differently cased strings end here, and so does null, because HashMap.get
        // returns null for it; for example "by_priority" throws IllegalArgumentException with that
        // text as its message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public static RAgentDistributionTaskType getFromDomainValue(ACDTaskSelectionMode value) {
        // The domain-to-REST lookup is delegated to the shared mapper helper, which is given this
        // enum's class.
        return RMapperUtils.getFromDomainValue(value, RAgentDistributionTaskType.class);
    }
}
