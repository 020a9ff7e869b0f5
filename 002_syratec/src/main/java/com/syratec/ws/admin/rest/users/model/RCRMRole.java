/*
 * Carries a user's CRM role in the REST API: the granted CRM permissions and whether the role is
 * on. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.syratec.ws.admin.rest.users.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Schema(name = "CRMRole")
public class RCRMRole implements Serializable {
    private static final long serialVersionUID = -5829826183705384110L;
    public static final String ENABLED = "enabled";
    public static final String PERMISSIONS = "permissions";

    /**
     * Starts as an empty set, and enabled starts true, so a payload that omits them keeps those
     * values.
     */
    @JsonProperty(PERMISSIONS)
    @Schema(name = "permissions")
    private Set<RCRMPermissionType> permissions = new HashSet<>();

    @JsonProperty(ENABLED)
    @Schema(name = "enabled", defaultValue = "true", description = "if disabled, other fields ignored")
    private Boolean enabled = true;
}
