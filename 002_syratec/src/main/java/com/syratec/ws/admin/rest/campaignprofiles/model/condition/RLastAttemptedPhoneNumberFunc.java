/*
 * REST model for a condition on the last phone number attempted on a record, compared against one
 * of its three CRM numbers with an REqNeqOperator. Lombok supplies the accessors, both
 * constructors and the builder. The validation annotations reject a missing operator and an index
 * outside zero to two.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.REqNeqOperator;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Range;

/**
 * The last attempted phone number function condition allows you to define a condition based on the last number
 * attempted on the record.
 */
@Schema(name = "LastAttemptedPhoneNumberFunc")
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RLastAttemptedPhoneNumberFunc implements RestModel {

    private static final long serialVersionUID = -3252054701788468772L;

    public static final String PHONE_NUMBER_INDEX = "phoneNumberIndex";

    @Schema(name = "operator", description = "Holds the comparison operator.", required = true)
    @NotNull
    private REqNeqOperator operator;

    /**
     * Range alone lets null through, so NotNull is what makes the index required. An index of 2
     * passes, while 3 or -1 is rejected.
     */
    @Schema(name = "phoneNumberIndex",
            description = "Holds the expected zero-based last attempted phone number index.<br />"
            + "0 - represents CRM number1.<br />" + "1 - represents CRM number2.<br />"
            + "2 - represents CRM number3.",
            required = true)
    @NotNull
    @Range(min = 0L, max = 2L)
    private Integer phoneNumberIndex;
}
