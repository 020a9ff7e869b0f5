/*
 * REST model for a condition comparing the GMT offset of one of a record's three phone numbers
 * with an expected offset, using an RScalarComparisonOperator. Lombok supplies the accessors, the
 * constructors and the builder. Validation requires all three fields and bounds both integers.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RScalarComparisonOperator;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Range;

/**
 * The time zone GMT offset function condition allows you to define a condition based on the time zone GMT offset of
 * one of the record's phone numbers.
 */
@Schema(name = "TimeZoneGmtOffsetFunc")
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RTimeZoneGmtOffsetFunc implements RestModel {

    private static final long serialVersionUID = -3252054701788468772L;

    /**
     * These constants equal the JSON property names of the matching fields.
     */
    public static final String PHONE_NUMBER_INDEX = "phoneNumberIndex";
    public static final String GMT_OFFSET = "gmtOffset";

    /**
     * Range lets null through, so NotNull is what makes the index required. Values 0 to 2 pick CRM
     * number1 to number3.
     */
    @Schema(name = "phoneNumberIndex",
            description = "Holds the zero-based phone number index based on which to calculate the time zone GMT offset for comparison.<br />"
                    + "0 - represents CRM number1.<br />" + "1 - represents CRM number2.<br />"
                    + "2 - represents CRM number3.",
            required = true)
    @NotNull
    @Range(min = 0L, max = 2L)
    private Integer phoneNumberIndex;

    @Schema(name = "operator", description = "Holds the comparison operator.", required = true)
    @NotNull
    private RScalarComparisonOperator operator;

    /**
     * The range is inclusive, so -12 and 13 pass while 14 fails. Because the field is an Integer,
     * only whole-hour offsets such as -7 can be expressed.
     */
    @Schema(name = "gmtOffset",
            description = "Holds the expected time zone GMT offset. To represent GMT-7 time zone offset", example = "-7",
            required = true)
    @NotNull
    @Range(min = -12L, max = 13L)
    private Integer gmtOffset;
}
