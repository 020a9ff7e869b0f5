/*
 * Models the redial disposition for the REST admin API. A number is dialed again either on the
 * next pass through the list or, when the timer flag is set, after the wait held in the nested
 * timer parameters. The nested object is validated in cascade whenever this model is validated.
 * Lombok supplies accessors, both constructors and a builder whose toBuilder makes a copy.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.types;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@Schema(name = "RedialDisposition", description =
        "With this option configured without a redial timer, the number is dialed again when the dialer " +
                "completes the list and starts over from the top. The redial time " +
                "is unpredictable because you do not know when the dialer completes the first " +
                "pass through the list.")
@AllArgsConstructor
public class RRedialDisposition implements RestModel {

    private static final long serialVersionUID = 210305581572913780L;

    public static final String REDIAL_TIMER_PARAMS = "redialTimerParams";
    public static final String USE_REDIAL_TIMER = "useRedialTimer";

    /**
     * A boxed Boolean, so null stands for unset and is distinct from false.
     */
    @Schema(name = "useRedialTimer", description =
            "Specify the time to wait before dialing the number again. " +
                    "The system attempts to dial the number as soon as possible, after " +
                    "that time (without first waiting to pass through the rest " +
                    " of the list). You can also specify the maximum number of attempts for a number when " +
                    " this disposition is selected consecutively")
    private Boolean useRedialTimer;

    @Schema(name = "redialTimerParams")
    @Valid
    private RRedialDispositionParams redialTimerParams;

}
