package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Defines the CRM fields to sort campaign lists for outbound dialing. The sorting is applied in the order these CRM
 * fields are defined. Acme does not recommend that you sort lists larger than 50,000 records. Large list sorting
 * results in longer campaign startup and list recycling, which may negatively affect agent productivity. You can select
 * up to three fields.
 */
@Schema(name = "SortByCrmFieldCondition",
        description = "Defines the CRM fields to sort campaign lists for outbound dialing. The sorting is applied in the "
                + "order these CRM fields are defined. Acme does not recommend that you sort lists larger than 50,000 records. "
                + "Large list sorting results in longer campaign startup and list recycling, which may negatively affect "
                + "agent productivity. You can select up to three fields.")
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RSortByCrmFieldCondition implements RestModel {

    private static final long serialVersionUID = -1065067675859114816L;

    /**
     * Matches the JSON property name of crmField.
     */
    public static final String CRM_FIELD = "crmField";

    /**
     * Holds the CRM field. Applicable only for CRM fields that do not have predefined list restriction.
     */
    @Schema(name = "crmField",
            description = "Holds the CRM field. Applicable only for CRM fields that do not have predefined list restriction.",
            required = true)
    @NotNull
    @Valid
    private UriReferenceCollectionItem crmField;

    /**
     * If true, sorts the CRM records in ascending order.
     */
    @Schema(name = "ascending", description = "If true, sorts tge CRM records in ascending order.", required = true)
    private Boolean ascending;

    /**
     * Lombok keeps these hand-written builder methods and generates the remaining builder code.
     */
    public static class RSortByCrmFieldConditionBuilder {

        /**
         * Accepts a bare reference and wraps it, so builders need not build a collection item
         * themselves.
         */
        public RSortByCrmFieldConditionBuilder crmField(UriReference value) {
            return crmField(UriReferenceCollectionItem.from(value));
        }

        /**
         * Having the same signature as the generated field method stops Lombok from generating its
         * own version, so this one is used.
         */
        public RSortByCrmFieldConditionBuilder crmField(UriReferenceCollectionItem value) {
            crmField = value;
            return this;
        }
    }
}
