/*
 * Maps the seven weekdays between their JSON string form and an integer bit mask used on the
 * domain side, with Sunday on bit 0 through Saturday on bit 6. Jackson writes a day through
 * value() and reads one through fromValue, which looks it up in a map filled at class load.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.date;

import com.syratec.util.FlagsUtil;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DayOfWeek")
public enum RDayOfWeek {

    SUNDAY("SUNDAY", 1),
    MONDAY("MONDAY", 2),
    TUESDAY("TUESDAY", 3),
    WEDNESDAY("WEDNESDAY", 4),
    THURSDAY("THURSDAY", 5),
    FRIDAY("FRIDAY", 6),
    SATURDAY("SATURDAY", 7);

    private final String value;

    private final int index;

    RDayOfWeek(String value, int index) {
        this.value = value;
        this.index = index;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    public static Set<RDayOfWeek> fromDomainFlags(int flags) {
        Set<RDayOfWeek> days = EnumSet.noneOf(RDayOfWeek.class);

        for (RDayOfWeek dayOfWeek : RDayOfWeek.values()) {
            if (FlagsUtil.isSet(flags, dayOfWeek.index - 1)) {
                days.add(dayOfWeek);
            }
        }

        return days;
    }

    /**
     * Sets bit index-1 for each day, so {MONDAY, FRIDAY} gives 2 | 32 = 34; an empty collection
     * gives 0 and a repeated day changes nothing.
     */
    public static int toDomainFlags(Collection<RDayOfWeek> daysOfWeek) {
        int days = 0;
        for (RDayOfWeek dayOfWeek : daysOfWeek) {
            days |= 1 << (dayOfWeek.index - 1);
        }

        return days;
    }

    private static final Map<String, RDayOfWeek> CONSTANTS = new HashMap<>();

    static {
        for (RDayOfWeek c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "monday" or any unknown text throws
     * IllegalArgumentException with the input as its message.
     */
    @JsonCreator
    public static RDayOfWeek fromValue(String value) {
        RDayOfWeek constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
