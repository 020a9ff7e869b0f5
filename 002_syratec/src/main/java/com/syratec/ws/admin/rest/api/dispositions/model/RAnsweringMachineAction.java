/*
 * REST model for the agent action taken once a call reaches an answering machine, made of a type
 * discriminator plus the payload object that type selects. The static factories build each valid
 * combination through the Lombok builder and leave the unused payloads null, so NON_NULL
 * serialization drops them from the JSON. setupDiscriminators tells the shared discriminator
 * machinery that a missing type means DO_NOT_LEAVE_MESSAGE, and which payload property each other
 * type requires on create.
 */
package com.syratec.ws.admin.rest.api.dispositions.model;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Agent action after call has been identified as answering machine.
 * Only one sub object will be non-null (whichever matches "type").
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
@Schema(name = RAnsweringMachineAction.SCHEMA_NAME)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RAnsweringMachineAction implements RestModel, HasDiscriminatedTypes {

    private static final long serialVersionUID = 7902958443442484260L;

    public static final String PLAY_PROMPT = "playPrompt";
    public static final String PLAY_IVR_SCRIPT = "playIvrScript";
    public static final String SCHEMA_NAME = "AnsweringMachineAction";
    public static final String TYPE = "type";

    @Schema(name = TYPE, description = "Holds the type of this answering machine action.")
    private RAnsweringMachineActionType type;

    @Valid
    @Schema(name = PLAY_PROMPT)
    private RPlayPromptAction playPrompt;

    @Valid
    @Schema(name = PLAY_IVR_SCRIPT)
    private RPlayIvrScriptAction playIvrScript;

    /**
     * Sets only the type, so neither payload appears in the serialized JSON.
     */
    public static RAnsweringMachineAction doNotLeaveMessage() {
        return RAnsweringMachineAction.builder()
                .type(RAnsweringMachineActionType.DO_NOT_LEAVE_MESSAGE)
                .build();
    }

    /**
     * The prompt is stored as given without a null check, and the discriminator rule only enforces
     * its presence on create.
     */
    public static RAnsweringMachineAction playPrompt(RPlayPromptAction prompt) {
        return RAnsweringMachineAction.builder()
                .type(RAnsweringMachineActionType.PLAY_PROMPT)
                .playPrompt(prompt)
                .build();
    }

    public static RAnsweringMachineAction playIvrScript(RPlayIvrScriptAction ivrScript) {
        return RAnsweringMachineAction.builder()
                .type(RAnsweringMachineActionType.PLAY_IVR_SCRIPT)
                .playIvrScript(ivrScript)
                .build();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // For example, type PLAY_PROMPT requires the playPrompt property on create, while an
        // absent type is treated as DO_NOT_LEAVE_MESSAGE and requires neither payload.
        return config.addDiscriminatorPropertyWithDefault(TYPE, RAnsweringMachineActionType.DO_NOT_LEAVE_MESSAGE)
                .whenDiscriminatorIs(RAnsweringMachineActionType.PLAY_IVR_SCRIPT, PLAY_IVR_SCRIPT, RequirementType.REQUIRED_FOR_CREATE)
                .whenDiscriminatorIs(RAnsweringMachineActionType.PLAY_PROMPT, PLAY_PROMPT, RequirementType.REQUIRED_FOR_CREATE)
                .build();
    }

}
