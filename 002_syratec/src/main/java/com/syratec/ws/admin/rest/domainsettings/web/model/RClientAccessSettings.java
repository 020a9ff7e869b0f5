/*
 * REST body holding four nullable override flags. Each flag says whether domain-wide settings
 * force one client interface, either Java or Web, for agents or for supervisors. A null flag means
 * the request leaves that value unchanged. ClientAccessSettingsMapper folds each agent pair and
 * each supervisor pair into one client app type. Every flag's JSON key comes from a shared
 * constant that is also used as its schema name.
 */
package com.syratec.ws.admin.rest.domainsettings.web.model;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "ClientAccessSettings")
public class RClientAccessSettings implements RData {

    /**
     * These keys are used both for the JSON property names and for the schema names of the flags.
     */
    public static final String OVERRIDE_JAVA_AGENT = "overrideJavaAgentSettings";
    public static final String OVERRIDE_WEB_AGENT = "overrideWebAgentSettings";
    public static final String OVERRIDE_JAVA_SUPERVISOR = "overrideJavaSupervisorSettings";
    public static final String OVERRIDE_WEB_SUPERVISOR = "overrideWebSupervisorSettings";

    /**
     * The version is excluded from equals and hashCode, so two objects with the same flags compare
     * equal whatever their version.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * The boxed Boolean type lets a patch omit the flag. The mapper then keeps the Java side of
     * the current agent type.
     */
    @Schema(name = OVERRIDE_JAVA_AGENT, description = "Overrides for all agents the permissions in the user’s properties for the Java agent interfaces. This setting forces agents to use the option(s) that you select here.")
    @JsonProperty(value = OVERRIDE_JAVA_AGENT)
    private Boolean overrideJavaAgentSettings;

    /**
     * When null, the mapper keeps the current Web state of the agents.
     */
    @Schema(name = OVERRIDE_WEB_AGENT, description = "Overrides for all agents the permissions in the user’s properties for the Web agent interfaces. This setting forces agents to use the option(s) that you select here.")
    @JsonProperty(value = OVERRIDE_WEB_AGENT)
    private Boolean overrideWebAgentSettings;

    /**
     * When null, the mapper keeps the Java side of the current supervisor type.
     */
    @Schema(name = OVERRIDE_JAVA_SUPERVISOR, description = "Overrides for all supervisors the permissions in the user’s properties for the Java supervisor interfaces. This setting forces supervisors to use the options that you select here.")
    @JsonProperty(value = OVERRIDE_JAVA_SUPERVISOR)
    private Boolean overrideJavaSupervisorSettings;

    /**
     * When null, the mapper keeps the current Web state of the supervisors.
     */
    @Schema(name = OVERRIDE_WEB_SUPERVISOR, description = "Overrides for all supervisors the permissions in the user’s properties for the Web supervisor interfaces. This setting forces supervisors to use the options that you select here.")
    @JsonProperty(value = OVERRIDE_WEB_SUPERVISOR)
    private Boolean overrideWebSupervisorSettings;
}
