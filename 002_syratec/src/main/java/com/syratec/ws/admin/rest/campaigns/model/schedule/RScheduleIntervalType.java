/*
 * Names the three kinds of schedule interval by a string that Jackson writes through value() and
 * reads back through fromValue. A static map from string to constant, filled once when the class
 * loads, gives the reverse lookup.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ScheduleIntervalType")
public enum RScheduleIntervalType {
    
    SPECIFIC_DATE("SPECIFIC_DATE"),
    DAYS_OF_WEEK("DAYS_OF_WEEK"),
    DATE_RANGE("DATE_RANGE");
    private final String value;
    /**
     * Filled in the static block below, after the constants exist, and only read after that.
     */
    private final static Map<String, RScheduleIntervalType> CONSTANTS = new HashMap<String, RScheduleIntervalType>();

    static {
        for (RScheduleIntervalType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RScheduleIntervalType(String value) {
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
    public static RScheduleIntervalType fromValue(String value) {
        // Lookup is exact and case-sensitive: "DATE_RANGE" gives DATE_RANGE, while "date_range" or
        // null finds nothing and throws IllegalArgumentException carrying the rejected value.
        RScheduleIntervalType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
