/*
 * Holds a disposition's redial settings as a REST model: the delay before redialing in
 * milliseconds, the maximum number of redial attempts, and whether agents may pick their own
 * redial time. Lombok generates the accessors, equals/hashCode, both constructors and a builder
 * whose toBuilder starts from an existing instance.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.types;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "RedialDispositionParams", description = "Can only be used if the Use Redial Timer option is " +
    "enabled.")
public class RRedialDispositionParams implements RestModel {

    private static final long serialVersionUID = -3195880130877989240L;

    /**
     * These public name constants are used as the schema names below, so other code can refer to
     * these JSON properties by the same strings.
     */
    public static final String NUM_OF_ATTEMPTS = "numOfAttempts";
    public static final String REDIAL_AFTER_MS = "redialAfterMs";
    public static final String ALLOW_AGENTS_CHANGE_REDIAL_TIME = "allowAgentsChangeRedialTime";

    @Schema(name = REDIAL_AFTER_MS, description = "The dialer redials the number as soon as possible after the " +
        "specified time.")
    private Long redialAfterMs;

    @Min(1)
    @Schema(name = NUM_OF_ATTEMPTS, description = "The dialer redials up to the value defined in " +
        "Number of Attempts if the same disposition is set sequentially.")
    private Integer numOfAttempts;

    @Schema(name = ALLOW_AGENTS_CHANGE_REDIAL_TIME, description = "Can be enabled only if Redial After is enabled. " +
        "In the Agent application, the disposition displays an additional menu to select a redial time. The time " +
        "configured in the Redial After setting is also shown to Agents as the default option for this disposition. " +
        "When an agent specifies a redial time, the phone number is redialed by the campaign at the designated time " +
        "and the call is delivered to any available agent that is qualified for the campaign.")
    private Boolean allowAgentsChangeRedialTime;
}
