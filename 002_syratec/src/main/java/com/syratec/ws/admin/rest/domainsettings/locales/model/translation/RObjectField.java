/*
 * Maps the two translatable object fields between their JSON string form and the domain
 * I18nObjectField. Jackson writes a constant through value() and reads it back through fromValue.
 * fromValue resolves the string with a static map, which is filled from values() when the enum
 * class initializes.
 */
package com.syratec.ws.admin.rest.domainsettings.locales.model.translation;

import com.syratec.cc.interfaces.I18nObjectField;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ObjectField")
public enum RObjectField implements DomainConvertable<I18nObjectField> {

    NAME("NAME") {
        @Override
        public I18nObjectField toDomain() {
            return I18nObjectField.NAME;
        }
    },
    DESCRIPTION("DESCRIPTION") {
        @Override
        public I18nObjectField toDomain() {
            return I18nObjectField.DESCRIPTION;
        }
    };
    private final String value;
    /**
     * Maps each wire string to its constant. If two constants ever shared a value, the later one
     * in declaration order would replace the earlier.
     */
    private final static Map<String, RObjectField> CONSTANTS = new HashMap<String, RObjectField>();

    static {
        for (RObjectField c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RObjectField(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RObjectField fromValue(String value) {
        // The match is exact and case-sensitive. "NAME" resolves to NAME, but "name" finds nothing
        // and falls into the exception branch.
        RObjectField constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
