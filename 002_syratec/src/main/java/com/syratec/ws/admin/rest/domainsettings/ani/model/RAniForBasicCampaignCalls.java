/*
 * Holds the ANI options for basic-mode campaign calls as a serializable REST model: one ANI group
 * reference and two nullable flags. Lombok generates the accessors, equality, a builder and both
 * constructors. The no-argument constructor and the setters let Jackson build an instance from
 * JSON.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Automatic Number Identification (ANI) settings for campaign calls in basic mode.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AniForBasicCampaignCalls")
public class RAniForBasicCampaignCalls implements RestModel {

    private static final long serialVersionUID = 1010606585450396942L;

    /**
     * The key constants are public and are used by both the Schema and JsonProperty annotations,
     * so the documented name and the JSON name cannot drift apart. Other code can refer to them as
     * well.
     */
    public static final String ANI_GROUP_REF = "aniGroupRef";
    /**
     * Valid makes bean validation of the enclosing object descend into this UriReference.
     */
    @Schema(name = ANI_GROUP_REF, description = "Sets an ANI group for campaign calls in basic mode. This group is used by basic " +
            "mode campaigns that do not have a campaign profile.")
    @JsonProperty(ANI_GROUP_REF)
    @Valid
    private UriReference aniGroupRef;

    public static final String USE_AGENT_DID_NUMBER_AS_ANI = "useAgentDidNumberAsAni";
    /**
     * The field is a Boolean rather than a boolean, so a key missing from the JSON stays null
     * instead of becoming false.
     */
    @Schema(name = USE_AGENT_DID_NUMBER_AS_ANI, description = "Sets whether to use an agent's DID number as ANI for campaign calls in " +
            "basic mode.")
    @JsonProperty(USE_AGENT_DID_NUMBER_AS_ANI)
    private Boolean useAgentDidNumberAsAni;

    /**
     * Null, true and false are three distinct states here, and a toBuilder copy keeps whichever
     * one is set.
     */
    public static final String USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS = "useAniGroupMappingForManualCalls";
    @Schema(name = USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS, description = "Sets whether to use ANI group mapping for manual calls that " +
            "are assigned to the campaign in basic mode, including callbacks.")
    @JsonProperty(USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS)
    private Boolean useAniGroupMappingForManualCalls;
}
