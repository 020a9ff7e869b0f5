/*
 * Carries the supervisor role of a user in JSON, holding a set of supervisor permissions and an
 * enabled flag.
 */
package com.syratec.ws.admin.rest.users.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Schema(name = "SupervisorRole")
public class RSupervisorRole implements Serializable {

    private static final long serialVersionUID = 2591514128389502095L;

    public static final String ENABLED = "enabled";

    public static final String PERMISSIONS = "permissions";

    @JsonProperty(PERMISSIONS)
    @Schema(name = PERMISSIONS)
    private Set<RSupervisorPermissionType> permissions = new HashSet<>();

    @JsonProperty(ENABLED)
    @Schema(name = ENABLED, defaultValue = "true", description = "if disabled, other fields ignored")
    private Boolean enabled = true;

}
