/*
 * Wraps the set of weekdays a dialing rule applies on, one of the two shapes a date restriction
 * can take.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.date;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotEmpty;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(
    name = "DaysOfWeekDialingRuleDateRestriction",
    description = "Indicates which days of the week a dialing rule is applied on. " +
        "Select this option to comply with telemarketing laws in each state, without manual intervention with campaigns."
)
public class RDaysOfWeekDialingRuleDateRestriction implements RestModel {

    private static final long serialVersionUID = 8092052480413316911L;

    public static final String DAYS = "days";

    /**
     * Must hold at least one day when validated in the ForCreate or ForUpdate group; being a Set,
     * a day sent twice is kept once, and each day is serialized through its RDayOfWeek string
     * value.
     */
    @Schema(
        name = DAYS,
        required = true,
        description = "Days of the week a dialing rules is applied on."
    )
    @Valid
    @NotEmpty(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Set<RDayOfWeek> days;

}
