/*
 * Describes one script by its name together with the names of its modules, as a JSON body in which
 * null fields are omitted.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Singular;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "ScriptStats")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class RScriptStats implements RestModel {
    public static final String SCRIPT_NAME = "scriptName";
    public static final String MODULE_NAMES = "moduleNames";


    @Schema(name = SCRIPT_NAME)
    @JsonProperty(SCRIPT_NAME)
    private String scriptName;
    @Schema(name = MODULE_NAMES)
    @JsonProperty(MODULE_NAMES)
    @Singular
    private List<String> moduleNames;

}
