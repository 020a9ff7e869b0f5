/*
 * REST payload for an answering-machine action that plays an IVR script, holding a reference to
 * the script and an optional greeting time limit. Jackson property names and schema names come
 * from the same constants, and null fields are left out of the JSON.
 */
package com.syratec.ws.admin.rest.api.dispositions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Agent action after call has been identified as answering machine.
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Schema(name = "PlayIvrScriptAction")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RPlayIvrScriptAction implements RestModel {

    private static final long serialVersionUID = 7902958443442484260L;

    /**
     * Used for both the Jackson property name and the schema name, so the two stay identical.
     */
    public static final String IVR_SCRIPT = "ivrScript";
    public static final String MAX_GREETING_TIME_SEC = "maxGreetingTimeSec";

    @JsonProperty(IVR_SCRIPT)
    @Schema(name = IVR_SCRIPT,
            description = "Agents who are connected to an answering machine or voicemailbox can disconnect from a call but leave a message playing for an answering machine. " +
                    "The IVR script is played either after a two-second silence is detected (e.g., after the tone, please leave a message... beep) or after the configured Max Answering Machine Greeting Time.")
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private UriReference ivrScript;

    /**
     * No constraint is declared here, so the value may be null and is then dropped from the JSON;
     * any range check must come from other code.
     */
    @JsonProperty(MAX_GREETING_TIME_SEC)
    @Schema(name = MAX_GREETING_TIME_SEC, description = "Maximum answering machine greeting time in seconds.")
    private Long maxGreetingTimeSec;

}
