/*
 * REST representation of a disposition's play-prompt action: the prompt to play and the maximum
 * answering machine greeting time in seconds. Lombok generates the accessors, the builder and both
 * constructors, and Jackson reads and writes the two fields under the names held in the constants.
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
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Fields that are null are left out of the JSON output, so an action with no greeting time set
 * serializes with only its prompt.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@Builder
@Schema(name = "PlayPromptAction")
@NoArgsConstructor
@AllArgsConstructor
public class RPlayPromptAction implements RestModel {
    private static final long serialVersionUID = 7902958443442484260L;

    /**
     * Each constant is used both as the Swagger schema name and as the JSON property name, so the
     * documented name and the wire name cannot drift apart.
     */
    public static final String PROMPT = "prompt";
    public static final String MAX_GREETING_TIME_SEC = "maxGreetingTimeSec";

    @Schema(
            name = PROMPT,
            description = "Agents who are connected to an answering machine or voicemailbox can disconnect from a call and" +
                    " leave a message for an answering machine. The prompt is played either after a two-second silence is detected" +
                    " (e.g., after the tone, please leave a message... beep) or after the configured Max Answering Machine Greeting Time." +
                    " One prompt can be configured per disposition."
    )
    @JsonProperty(PROMPT)
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private UriReference prompt;

    /**
     * A boxed Long with no constraint, so an absent value stays null and is not serialized.
     */
    @Schema(
            name = MAX_GREETING_TIME_SEC,
            description = "Maximum answering machine greeting time in seconds."
    )
    @JsonProperty(MAX_GREETING_TIME_SEC)
    private Long maxGreetingTimeSec;

}
