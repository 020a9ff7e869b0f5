/*
 * Models the do-not-dial disposition settings exchanged through the REST admin API, and publishes
 * its description in the OpenAPI schema. Lombok generates accessors, equality, both constructors
 * and a builder whose toBuilder copies an instance so it can be changed. Two Boolean flags choose
 * how wide the restriction reaches and whether a timer applies, and the nested reactivation
 * parameters hold the timer details.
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
@Schema(name = "DoNotDialDisposition", description = "The number is not dialed " +
        "by the campaign, but other numbers from the contact record can be dialed unless " +
        "the Apply to All Numbers in This Contact Record option is enabled. If " +
        "the number is met in other contact records in the list, it can be dialed without " +
        "restrictions.")
@AllArgsConstructor
public class RDndDisposition implements RestModel {

    private static final long serialVersionUID = 210305581572913780L;

    /**
     * Each constant spells the name of one field, so renaming a field without editing its constant
     * leaves the two out of step.
     */
    public static final String REACTIVATION_PARAMS = "reactivationParams";
    public static final String APPLY_TO_ALL_NUMBERS_IN_CONTACT_RECORD = "applyToAllNumbersInContactRecord";
    public static final String USE_TIMER_TO_REACTIVATE_NUMBER = "useTimerToReactivateNumber";

    /**
     * This is a boxed Boolean, so null means the value was not supplied, which is a different
     * state from false.
     */
    @Schema(name = "applyToAllNumbersInContactRecord", description =
            "If enabled, the dialer restricts all the contact record’s numbers from being " +
            "dialed, not only the number for which the disposition was set.")
    private Boolean applyToAllNumbersInContactRecord;

    @Schema(name = "useTimerToReactivateNumber", description =
            "The dialer does not dial the number in the current campaign. " +
            "When this option is checked, you can set the additional parameter Activate After " +
            "and set the time. ")
    private Boolean useTimerToReactivateNumber;

    @Schema(name = "reactivationParams")
    @Valid
    private RDndReactivationParams reactivationParams;

}
