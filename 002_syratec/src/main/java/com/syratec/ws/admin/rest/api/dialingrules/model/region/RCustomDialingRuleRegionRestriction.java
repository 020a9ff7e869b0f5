/*
 * REST model listing free-text spellings of a region that a contact's state field may hold. Lombok
 * supplies accessors, constructors and a builder. @NotEmpty rejects a null or empty list.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.region;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * Represents an arbitrary region values that may be entered in the state contact field.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "CustomDialingRuleRegionRestriction", description = "Represents an arbitrary region values that may be entered in the state contact field.")
public class RCustomDialingRuleRegionRestriction implements RestModel {
    private static final long serialVersionUID = -1403198194268558898L;

    public static final String ADDITIONAL_CONTACT_REGIONS = "additionalContactRegions";

    @Schema(
        description =
            "Additional text representations of a region that can be present in the State contact field. For example, [Alabama, AL] would indicate "
                + "that this dialing rule applies to contact records that have either Alabama or AL in the State contact field.",
        required = true,
        name = ADDITIONAL_CONTACT_REGIONS)
    @NotEmpty
    private List<String> additionalContactRegions;
}
