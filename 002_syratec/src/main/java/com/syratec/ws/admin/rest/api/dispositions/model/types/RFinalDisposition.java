/*
 * Models the final disposition for the REST admin API; the schema states that once it is applied,
 * the whole contact record is no longer dialed by the campaign. Its single setting widens that to
 * every campaign using the same disposition, and Lombok generates accessors, both constructors and
 * a copying builder.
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
@Schema(name = "FinalDisposition", description = "When you apply a final disposition, " +
        "the contact record, including alternate phone " +
        "numbers, is not dialed again by the campaign. A final decision has been made, " +
        "such as Application taken or Not interested.")
@AllArgsConstructor
public class RFinalDisposition implements RestModel {

    private static final long serialVersionUID = 210305581572913780L;

    /**
     * Spells the field name of applyToCampaigns, so keep the two equal if either one changes.
     */
    public static final String APPLY_TO_CAMPAIGNS = "applyToCampaigns";

    @Schema(name = "applyToCampaigns", description = "When this option is enabled, " +
            "the contact record is not dialed in any campaign that contains this disposition. " +
            "A final disposition can be applied to multiple campaigns when the " +
            "other campaigns are using this same disposition.")
    private Boolean applyToCampaigns;

}
