/*
 * Lists the role names a request can carry, and each constant holds the same string that appears
 * in JSON. Jackson writes a role through value() and reads one through fromString, which resolves
 * the string with a map filled once when the class loads. toString returns the same string, so a
 * role prints as its wire name.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "Roles")
public enum RRoles {

    SYSTEM("SYSTEM"),

    /**
     * top level admin
     */
    ROOT_SYSTEM_ADMIN("ROOT_SYSTEM_ADMIN"),

    SYSTEM_ADMIN("SYSTEM_ADMIN"),

    /**
     * top level admin
     */
    ROOT_PROVIDER_ADMIN("ROOT_PROVIDER_ADMIN"),

    PROVIDER_ADMIN("PROVIDER_ADMIN"),

    RESELLER("RESELLER"),

    PARTITION_ADMIN("PARTITION_ADMIN"),

    DOMAIN_ADMIN("DOMAIN_ADMIN"),

    DOMAIN_SUPERVISOR("DOMAIN_SUPERVISOR"),

    AGENT("AGENT"),

    SALES("SALES"),

    TPV("TPV"),

    SUPPORT("SUPPORT"),

    SUPPORT_ADMIN("SUPPORT_ADMIN"),

    REPORTING("REPORTING"),

    REPORT_ADMIN("REPORT_ADMIN"),

    ANALYTICS("ANALYTICS"),

    CRM_MANAGER("CRM_MANAGER")
    ;
    private final String value;
    private static final Map<String, RRoles> CONSTANTS = new HashMap<String, RRoles>();

    static {
        // Each constant's value equals its own name, so the eighteen keys are all distinct and
        // none overwrites another.
        for (RRoles c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RRoles(String value) {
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
     * The lookup is case-sensitive: "AGENT" resolves, while "agent", an unlisted name or null
     * throws IllegalArgumentException.
     */
    @JsonCreator
    public static RRoles fromString(String string) {
        RRoles status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        } else {
            return status;
        }
    }
}
