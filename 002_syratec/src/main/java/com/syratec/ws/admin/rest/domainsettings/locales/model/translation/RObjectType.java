package com.syratec.ws.admin.rest.domainsettings.locales.model.translation;

import com.syratec.cc.interfaces.I18nObjectType;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ObjectType")
public enum RObjectType implements DomainConvertable<I18nObjectType> {


    REASON_CODE("REASON_CODE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.REASON_CODE;
        }
    },
    CAMPAIGN("CAMPAIGN") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.CAMPAIGN;
        }
    },
    SKILL("SKILL") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.SKILL;
        }
    },
    CONNECTOR("CONNECTOR") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.CONNECTOR;
        }
    },
    SPEED_DIAL("SPEED_DIAL") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.SPEED_DIAL;
        }
    },
    DISPOSITION("DISPOSITION") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.DISPOSITION;
        }
    },
    CONTACT_FIELD("CONTACT_FIELD") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.CONTACT_FIELD;
        }

    },
    FIELD_VIEW("FIELD_VIEW") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.FIELD_VIEW;
        }
    },
    CALL_VARIABLE("CALL_VARIABLE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.CALL_VARIABLE;
        }
    },
    COUNTRY_NAME("COUNTRY_NAME") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.COUNTRY_NAME;
        }
    },
    MEDIA_VENDOR("MEDIA_VENDOR") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.MEDIA_VENDOR;
        }
    },
    MEDIA_SOURCE("MEDIA_SOURCE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.MEDIA_SOURCE;
        }
    },
    INTERACTION_TYPE("INTERACTION_TYPE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.INTERACTION_TYPE;
        }
    },
    WORK_ITEM_STATUS("WORK_ITEM_STATUS") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.WORK_ITEM_STATUS;
        }
    },
    OUTREACH_IND("OUTREACH_IND") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.OUTREACH_IND;
        }
    },
    IVR_MODULE_TYPE("IVR_MODULE_TYPE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.IVR_MODULE_TYPE;
        }
    },
    SEGMENT_TYPE("SEGMENT_TYPE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.SEGMENT_TYPE;
        }
    },
    MEDIA_TYPE("MEDIA_TYPE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.MEDIA_TYPE;
        }
    },
    EVENT_TYPE("EVENT_TYPE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.EVENT_TYPE;
        }
    },
    CALL_TYPE("CALL_TYPE") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.CALL_TYPE;
        }
    },
    LIST("LIST") {
        @Override
        public I18nObjectType toDomain() {
            return I18nObjectType.LIST;
        }
    };

    private final String value;
    /**
     * The map is keyed by the value field, not by name(). All 21 wire strings differ, so it holds
     * 21 entries, one per constant.
     */
    private static final Map<String, RObjectType> CONSTANTS = new HashMap<>();

    static {
        // Enum constants are created before this static block runs. So values() is complete here,
        // and the map is full before any call to fromValue.
        for (RObjectType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RObjectType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string, so logging and string concatenation show the same text as the JSON.
     */
    public String toString() {
        return this.value;
    }

    /**
     * Jackson writes the constant as this plain string; for example, CAMPAIGN becomes "CAMPAIGN".
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RObjectType fromValue(String value) {
        // The lookup is exact and case-sensitive. "SKILL" yields SKILL, while "skill", "Skill", or
        // an unlisted name such as "USER" return null from the map.
        RObjectType constant = CONSTANTS.get(value);
        if (constant == null) {
            // Any unmatched input fails here instead of returning null to the caller. The
            // exception message is the rejected string, which is null when the input itself was
            // null.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
