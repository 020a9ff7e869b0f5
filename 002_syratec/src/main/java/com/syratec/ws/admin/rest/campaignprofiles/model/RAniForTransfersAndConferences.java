/*
 * A REST data model that carries the four ANI settings a campaign profile uses when a transfer or
 * conference is placed. Lombok generates the accessors, equals and hashCode, both constructors and
 * a builder. Its toBuilder copies an instance so that single fields can be changed. Jackson reads
 * and writes each field under the name held in the matching public constant, in the order set by
 * the property-order annotation, and the schema annotations publish the same names.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Contains ANI configuration settings for transfers and conferences.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
        name = "AniForTransfersAndConferences",
        description = "<p>Specifies ANI settings for transfers and conferences.</p> " +
                "The settings have the following order of priority: " +
                "<ul>" +
                " <li>mappedContactFieldAsAni</li>" +
                " <li>aniGroup</li>" +
                " <li>defaultAniForTransfers</li>" +
                " <li>defaultAniForConferences</li>" +
                " <li>Default ANI value for account is used if above values are empty</li>" +
                " </ul>"
)
@JsonPropertyOrder({
        // This order list uses the same constants as the field annotations, so renaming a constant
        // changes the JSON key, the schema name and the output position together.
        RAniForTransfersAndConferences.MAPPED_CONTACT_FIELD_AS_ANI, RAniForTransfersAndConferences.ANI_GROUP,
        RAniForTransfersAndConferences.DEFAULT_ANI_FOR_TRANSFERS, RAniForTransfersAndConferences.DEFAULT_ANI_FOR_CONFERENCES
})
public class RAniForTransfersAndConferences implements RestModel {
    // These names are compile-time constants, which is what lets the class-level and field-level
    // annotations reference them instead of repeating string literals.
    public static final String MAPPED_CONTACT_FIELD_AS_ANI = "mappedContactFieldAsAni";
    public static final String ANI_GROUP = "aniGroup";
    public static final String DEFAULT_ANI_FOR_TRANSFERS = "defaultAniForTransfers";
    public static final String DEFAULT_ANI_FOR_CONFERENCES = "defaultAniForConferences";
    private static final long serialVersionUID = -2026189375799733024L;

    // @Valid makes bean validation descend into the referenced UriReference's own constraints, but
    // a null reference is not rejected by it; this setting is listed first in priority.
    @Schema(
            name = MAPPED_CONTACT_FIELD_AS_ANI,
            description = "Sets a specified phone-type contact field (including default N1,N2,N3 phone fields) as the ANI for a " +
                    "conference/transfer that is initiated while an agent or IVR script is working with the record."
    )
    @JsonProperty(MAPPED_CONTACT_FIELD_AS_ANI)
    @Valid
    private UriReference mappedContactFieldAsAni;

    // This field is validated the same way as the mapped contact field; it is second in priority
    // when both are present.
    @Schema(
            name = ANI_GROUP,
            description = "Sets the existing ANI group for transfers or conferences."
    )
    @JsonProperty(ANI_GROUP)
    @Valid
    private UriReference aniGroup;

    // This is a plain string with no validation annotation, so no format check on the ANI happens
    // in this class.
    @Schema(
            name = DEFAULT_ANI_FOR_TRANSFERS,
            description = "Sets the default ANI for transfers."
    )
    @JsonProperty(DEFAULT_ANI_FOR_TRANSFERS)
    private String defaultAniForTransfers;

    // Last of the explicit settings in priority; when all four are empty the account default
    // applies, per the schema text.
    @Schema(
            name = DEFAULT_ANI_FOR_CONFERENCES,
            description = "Sets the default ANI for conferences."
    )
    @JsonProperty(DEFAULT_ANI_FOR_CONFERENCES)
    private String defaultAniForConferences;
}
