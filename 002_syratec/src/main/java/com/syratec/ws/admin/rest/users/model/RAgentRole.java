/*
 * Carries a user's agent role in the REST API: granted agent permissions, flags named
 * alwaysRecorded, sendEmailOnVm and attachVmToEmail, and an enabled switch. Lombok @Data generates
 * the accessors, equals, hashCode and toString, and the string constants double as the JSON
 * property names.
 */
package com.syratec.ws.admin.rest.users.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Schema(name = "AgentRole")
public class RAgentRole implements Serializable {
    private static final long serialVersionUID = -8451864670421893916L;
    public static final String ALWAYS_RECORDED = "alwaysRecorded";
    public static final String SEND_EMAIL_ON_VM = "sendEmailOnVm";
    public static final String ATTACH_VM_TO_EMAIL = "attachVmToEmail";
    public static final String ENABLED = "enabled";
    public static final String PERMISSIONS = "permissions";


    /**
     * Field initialisers give a fresh object an empty permission set, false for the three flags
     * and true for enabled. A payload that omits a field keeps these values.
     */
    @JsonProperty(PERMISSIONS)
    @Schema(name = "permissions")
    private Set<RAgentPermissionType> permissions = new HashSet<>();

    @JsonProperty(ALWAYS_RECORDED)
    @Schema(name = "alwaysRecorded", defaultValue = "false")
    private Boolean alwaysRecorded = false;

    @JsonProperty(SEND_EMAIL_ON_VM)
    @Schema(name = "sendEmailOnVm", defaultValue = "false")
    private Boolean sendEmailOnVm = false;

    @JsonProperty(ATTACH_VM_TO_EMAIL)
    @Schema(name = "attachVmToEmail", defaultValue = "false")
    private Boolean attachVmToEmail = false;

    @JsonProperty(ENABLED)
    @Schema(name = "enabled", defaultValue = "true", description = "if disabled, other fields ignored")
    private Boolean enabled = true;
}
