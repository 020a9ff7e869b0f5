/*
 * Carries the ANI options for calls that are outside any campaign: a group reference and one
 * nullable DID flag. It uses the same Lombok and Jackson wiring as the basic-mode campaign model
 * but has no manual-call mapping flag.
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
 * ANI settings for calls not associated with campaigns.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AniForNonCampaignCalls")
public class RAniForNonCampaignCalls implements RestModel {

    private static final long serialVersionUID = 1010606585450396942L;

    public static final String ANI_GROUP_REF = "aniGroupRef";
    /**
     * Valid lets validation of an enclosing RAniSettings reach this UriReference too.
     */
    @Schema(name = ANI_GROUP_REF, description = "Sets an ANI group for calls not associated with campaigns. This group is used for " +
            "manual calls for which agents do not select a campaign.")
    @JsonProperty(ANI_GROUP_REF)
    @Valid
    private UriReference aniGroupRef;

    public static final String USE_AGENT_DID_NUMBER_AS_ANI = "useAgentDidNumberAsAni";
    /**
     * The Boolean wrapper lets an absent key remain null, which is distinct from an explicit
     * false.
     */
    @Schema(name = USE_AGENT_DID_NUMBER_AS_ANI, description = "Sets whether to use an agent's DID number as ANI for calls not " +
            "associated with campaigns.")
    @JsonProperty(USE_AGENT_DID_NUMBER_AS_ANI)
    private Boolean useAgentDidNumberAsAni;
}
