/*
 * Holds the timer settings for reactivating a do-not-dial number; the do-not-dial disposition
 * nests it and validates it in cascade. The schema says these values apply only when the timer
 * flag on that disposition is enabled, but nothing in this class enforces that. Lombok supplies
 * accessors, both constructors and a builder whose toBuilder makes a copy.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.types;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@Schema(name = "DndReactivationParams", description =
        "Can only be used if the " +
                "Use Timer to Reactivate Number option is enabled.")
@AllArgsConstructor
public class RDndReactivationParams implements RestModel {

    private static final long serialVersionUID = 1317865940776263037L;

    /**
     * These constants spell the two field names exactly and must change together with them.
     */
    public static final String ACTIVATE_AFTER_MS = "activateAfterMs";
    public static final String AGENTS_CAN_CHANGE_REACTIVATION_TIME = "agentsCanChangeReactivationTime";

    /**
     * The Ms suffix marks this delay as milliseconds, so 3600000 means one hour before the number
     * can be dialed again. Because it is a Long, it may be null when the value is not set.
     */
    @Schema(name = "activateAfterMs", description =
            "This parameter means that the number becomes available again for dialing after" +
                    " the activation time. When using the Activate After selection, the number " +
                    "is dialed on the next pass through the list, assuming the activation time " +
                    "elapsed.")
    private Long activateAfterMs;

    @Schema(name = "agentsCanChangeReactivationTime", description =
            "For the agent, the disposition enables an additional menu to select a reactivation time. " +
                    "The time configured in the Activate After setting is also shown to agents" +
                    " as the default option for this disposition. When an agent specifies " +
                    "a reactivation time, the phone number is reactivated by the campaign " +
                    "at the designated time and the dialer may later deliver the call to " +
                    "any available agent that is qualified for the campaign")
    private Boolean agentsCanChangeReactivationTime;

}
