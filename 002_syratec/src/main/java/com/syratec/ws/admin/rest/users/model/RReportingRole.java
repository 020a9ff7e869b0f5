/*
 * Carries the reporting role of a user in JSON, holding a set of reporting permissions and an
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
@Schema(name = "ReportingRole")
public class RReportingRole implements Serializable {

    private static final long serialVersionUID = 4403709936522679764L;

    /**
     * Shared by the JSON property and the schema name so both stay the same.
     */
    public static final String ENABLED = "enabled";

    public static final String PERMISSIONS = "permissions";

    @JsonProperty(PERMISSIONS)
    @Schema(name = PERMISSIONS)
    private Set<RReportingPermissionType> permissions = new HashSet<>();

    @JsonProperty(ENABLED)
    @Schema(name = ENABLED, defaultValue = "true", description = "if disabled, other fields ignored")
    private Boolean enabled = true;

}
