/*
 * Enumerates the states a campaign's dialing can be in and converts each one to and from its JSON
 * string. Each constant holds the string that Jackson writes and that toString returns, and
 * fromString finds a constant by that string through a map that is filled once when the class
 * loads.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CurrentAction")
public enum RCurrentAction {
    NONE("NONE"),
    DIALING("DIALING"),
    WAITING_FOR_NUMBERS("WAITING_FOR_NUMBERS"),
    WAITING_FOR_RESOURCES("WAITING_FOR_RESOURCES"),
    WAITING_FOR_AGENTS("WAITING_FOR_AGENTS"),
    NOT_IN_CALLS_ALLOWED_INTERVAL("NOT_IN_CALLS_ALLOWED_INTERVAL"),
    OUT_OF_NUMBERS("OUT_OF_NUMBERS");
    private final String value;
    private static final Map<String, RCurrentAction> CONSTANTS = new HashMap<String, RCurrentAction>();

    static {
        // The map is filled here rather than in the constructor because an enum constructor cannot
        // touch static fields; each value equals its own name, so no key overwrites another.
        for (RCurrentAction c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RCurrentAction(String value) {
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

    /**
     * The lookup is exact and case-sensitive: "DIALING" gives DIALING, while "dialing" or null
     * throws IllegalArgumentException.
     */
    @JsonCreator
    public static RCurrentAction fromString(String string) {
        RCurrentAction status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        } else {
            return status;
        }
    }
}
