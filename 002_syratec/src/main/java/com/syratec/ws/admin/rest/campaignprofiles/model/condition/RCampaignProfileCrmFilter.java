/*
 * REST model for a campaign profile's contact-database filter, carrying an ordered list of field
 * conditions, the way they are combined, an optional custom expression, and fields to sort the
 * dialing list by. Lombok generates the accessors, both constructors and a builder whose toBuilder
 * copies an existing filter for editing. The string constants are the JSON property names and are
 * reused by the schema annotations and by setupDiscriminators, so a renamed field needs its
 * constant changed in step. The discriminator setup links conditionGroupingType to
 * customExpression, which is required only when the grouping type is CUSTOM.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RConditionGroupingType;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CampaignProfileCrmFilter",
        description = "Defines a model to filter a call list based on the information in the contact database. " +
                "If phone number contact details match the filter criteria, the phone number is dialed. " +
                "If not, the number is skipped. By default, all records are dialed. " +
                "Applies only for the outbound campaigns.")
public class RCampaignProfileCrmFilter implements RestModel, HasDiscriminatedTypes {

    private static final long serialVersionUID = -3558763554748365222L;

    /**
     * These values match the field names exactly, because the discriminator configuration finds
     * properties by these strings rather than by the fields themselves.
     */
    public static final String CONDITIONS = "conditions";
    public static final String CUSTOM_EXPRESSION = "customExpression";
    public static final String FILTER_EXPRESSION = "filterExpression";
    public static final String CONDITION_GROUPING_TYPE = "conditionGroupingType";
    public static final String SORT_BY_FIELDS = "sortByFields";

    @Schema(name = CONDITION_GROUPING_TYPE, description = "Holds the conditions grouping type. " +
            "[ALL]: When all filter conditions apply." +
            "[ANY]: When any filter conditions apply." +
            "[CUSTOM]: Provide a custom expression for your filter conditions."
    )
    private RConditionGroupingType conditionGroupingType;

    /**
     * The numbers in the expression are 1-based positions in conditions, so for conditions [A, B,
     * C] the expression "(1 OR 2) AND 3" combines them as (A or B) and C; reordering the list
     * changes what an existing expression means.
     */
    @Schema(
            name = CUSTOM_EXPRESSION,
            accessMode = Schema.AccessMode.WRITE_ONLY,
            description = "Holds the custom grouping expression. " +
                    "Required and applicable only when [conditionGroupingType] is set to [CUSTOM]. " +
                    "Example: (1 OR 2) AND 3. Where 1, 2, 3 are the positions in the [conditions] list starting with 1.",
            example = "(1 OR 2) AND 3"
    )
    private String customExpression;

    /**
     * This read-only property has no name constant and is not mentioned in setupDiscriminators, so
     * no requirement is attached to it on input.
     */
    @Schema(
            name = "groupingExpression",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the grouping expression (custom or standard)."
    )
    private String groupingExpression;

    @Schema(name = CONDITIONS, description = "Holds the CRM critera conditions.")
    @Valid
    private List<RCrmFieldFilterCondition> conditions;

    @Schema(name = SORT_BY_FIELDS, description = "Holds the sort order of a dialing list by the specific contact fields.")
    @Valid
    private List<RSortByCrmFieldCondition> sortByFields;

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // Makes conditionGroupingType the discriminator and supplies ALL as its default; only the
        // CUSTOM value adds a requirement, which makes customExpression always required, while ALL
        // and ANY add none.
        return config
                .addDiscriminatorPropertyWithDefault(CONDITION_GROUPING_TYPE, RConditionGroupingType.ALL)
                .whenDiscriminatorIs(
                        RConditionGroupingType.CUSTOM,
                        CUSTOM_EXPRESSION,
                        HasDiscriminatedTypes.RequirementType.ALWAYS_REQUIRED
                )
                .build();
    }
}
