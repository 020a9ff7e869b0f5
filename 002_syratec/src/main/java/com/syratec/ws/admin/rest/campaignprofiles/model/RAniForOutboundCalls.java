/*
 * Carries a campaign profile's ANI settings for outbound calls as a REST model. Lombok generates
 * accessors, equals/hashCode, a builder that can be copied with toBuilder, and both constructors.
 * Codehaus Jackson serialises each field under the name held in its constant, and @Schema
 * documents the same names. Every field is a nullable reference type, so a property missing from
 * the JSON stays null rather than taking a default.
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
 * The priority order in this description is documentation only; nothing in this class applies it.
 */
@Schema(
        name = "AniForOutboundCalls",
        description =
                "<p>Specifies ANI settings for outbound calls.</p>"
                        + " The settings have the following order of priority: "
                        + "<ul>"
                        + " <li>mappedContactFieldAsAni</li>"
                        + " <li>useMappedContactFieldAsAniForManualCalls</li>"
                        + " <li>aniGroup</li>"
                        + " <li>useAgentDidNumberAsAni</li>"
                        + " <li>defaultAni</li>"
                        + " <li>Default ANI value for account is used if above values are empty</li>"
                        + " </ul>"
)
@JsonPropertyOrder({
        // Five of the six properties are listed here. Jackson writes
        // useAniGroupMappingForManualCalls after the listed ones.
        RAniForOutboundCalls.MAPPED_CONTACT_FIELD_AS_ANI,
        RAniForOutboundCalls.USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS,
        RAniForOutboundCalls.ANI_GROUP,
        RAniForOutboundCalls.USE_AGENT_DID_NUMBER_AS_ANI,
        RAniForOutboundCalls.DEFAULT_ANI
})
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RAniForOutboundCalls implements RestModel {

    // Each constant is shared by @Schema, @JsonProperty and the ordering list, so renaming a
    // constant changes the wire name in all three places at once.
    public static final String MAPPED_CONTACT_FIELD_AS_ANI = "mappedContactFieldAsAni";
    public static final String USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS = "useContactFieldAniMappingForManualCalls";
    public static final String USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS = "useAniGroupMappingForManualCalls";
    public static final String ANI_GROUP = "aniGroup";
    public static final String USE_AGENT_DID_NUMBER_AS_ANI = "useAgentDidNumberAsAni";
    public static final String DEFAULT_ANI = "defaultAni";

    // @Valid cascades bean validation into the referenced UriReference when this model is
    // validated.
    @Schema(
            name = MAPPED_CONTACT_FIELD_AS_ANI,
            description = "Sets a specified phone-type contact field (excluding default N1,N2,N3 phone fields) as the ANI for a call to the record."
    )
    @JsonProperty(MAPPED_CONTACT_FIELD_AS_ANI)
    @Valid
    private UriReference mappedContactFieldAsAni;

    /**
     * use contact field ani mapping for manual calls (including callbacks)?
     */
    @Schema(
            name = USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS,
            description = "Sets whether to use mapped contact field as the ANI for manual calls that are assigned to the campaign, including callbacks."
    )
    @JsonProperty(USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS)
    private Boolean useContactFieldAniMappingForManualCalls;

    // As with the mapped contact field, @Valid makes validation descend into the group reference.
    @Schema(
            name = ANI_GROUP,
            description = "Sets the existing ANI group."
    )
    @JsonProperty(ANI_GROUP)
    @Valid
    private UriReference aniGroup;

    /**
     * use ani group mapping for manual calls (including callbacks)?
     */
    @Schema(
            name = USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS,
            description = "Sets whether to use ANI group mapping for manual calls that are assigned to the campaign, including callbacks."
    )
    @JsonProperty(USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS)
    private Boolean useAniGroupMappingForManualCalls;

    // Because this is a Boolean rather than a boolean, a request can tell an unset value (null)
    // from an explicit false.
    @Schema(
            name = USE_AGENT_DID_NUMBER_AS_ANI,
            description = "Sets whether to use an agent's DID number as ANI."
    )
    @JsonProperty(USE_AGENT_DID_NUMBER_AS_ANI)
    private Boolean useAgentDidNumberAsAni;

    /**
     * Default ANI for the campaign
     */
    @Schema(
            name = DEFAULT_ANI,
            description = "Sets the default ANI for a campaign."
    )
    @JsonProperty(DEFAULT_ANI)
    private String defaultAni;

    // Fixed version used by Java serialization. Changing it makes previously serialised instances
    // incompatible.
    private static final long serialVersionUID = 1738534877548083211L;

}
