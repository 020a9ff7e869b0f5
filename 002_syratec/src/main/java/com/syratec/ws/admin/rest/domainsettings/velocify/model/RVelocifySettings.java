/*
 * Defines the JSON shape of the Velocify settings sent and received over REST, with Lombok
 * generating accessors, equality, the builder and constructors. Public constants give the names
 * that both the JSON property and schema annotations use.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "VelocifySettings")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RVelocifySettings implements RDataRoot {
    public static final String ASSIGN_ON_SCREEN_POP = "assignOnScreenPop";
    public static final String REASSIGN_ON_SCREEN_POP = "reassignOnScreenPop";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    private static final long serialVersionUID = 8796113198525476515L;

    /**
     * Left out of equals and hashCode, so two settings that differ only in version compare as
     * equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    @Schema(name = ASSIGN_ON_SCREEN_POP)
    @JsonProperty(ASSIGN_ON_SCREEN_POP)
    private Boolean assignOnScreenPop;

    @Schema(name = REASSIGN_ON_SCREEN_POP)
    @JsonProperty(REASSIGN_ON_SCREEN_POP)
    private Boolean reassignOnScreenPop;

    @Schema(name = USERNAME)
    @JsonProperty(USERNAME)
    private String username;

    @Schema(name = PASSWORD)
    @JsonProperty(PASSWORD)
    @NotNull(groups = Groups.ForCreate.class)
    @Null(groups = Groups.ForRead.class)
    private String password;

    @Override
    public RObjectKind getKind() {
        // Always reports VELOCIFY_SETTINGS, whatever the field values are.
        return RObjectKind.VELOCIFY_SETTINGS;
    }
}
