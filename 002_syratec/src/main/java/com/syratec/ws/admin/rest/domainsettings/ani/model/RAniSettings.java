/*
 * Aggregates a domain's default ANI settings: two number strings plus nested objects for
 * non-campaign calls and for basic-mode campaign calls. Bean validation applies NullOrNotBlank to
 * the default ANI and, through Valid, descends into both nested objects and their group
 * references. Lombok supplies the accessors, builder, constructors and equality, with the version
 * field kept out of equality.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.model;

import com.syratec.ws.admin.rest.common.api.model.RData;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data would otherwise include every field in equals and hashCode. The Exclude on version narrows
 * that, so two instances that differ only in version compare equal and hash alike.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AniSettings", description = "Default Automatic Number Identification (ANI) settings.")
public class RAniSettings implements RData {

    private static final long serialVersionUID = -8007632137332058444L;

    // not part of equality
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * Schema marks this field required only in the published API description. The field's own
     * validation constraint is NullOrNotBlank, so documentation and validation are set by separate
     * annotations.
     */
    public static final String DEFAULT_ANI = "defaultAni";
    @Schema(
            name = DEFAULT_ANI, required = true,
            description = "Sets default ANI." +
                    "<p>FCC and Telemarketing regulations require that you set a valid default ANI number for your domain. " +
                    "It is also required by Five9 for you to start any campaign. " +
                    "If you leave the default ANI blank, you see an error message when starting an outbound campaign or making an " +
                    "outbound manual call. " +
                    "The ANI tells the call recipients what telephone number made the call. " +
                    "The number appears in the caller ID displayed for outbound calls from your domain.</p>" +

                    "<p>If you have an inbound number assigned to you by Five9, you may use that one, your main office line, " +
                    "or even a mobile phone number. " +
                    "For inbound campaigns, you can use the phone number assigned to that campaign as your default ANI. " +
                    "Be sure to set up the inbound campaign and test it before you try to use it as your default ANI. " +
                    "The default ANI must conform to these requirements:</p>" +

                    "<ul>" +
                    "<li>Must be reachable by your Five9 inbound campaigns.</li>" +
                    "<li>Must accept callbacks for any outbound or dialed manual calls made from your campaigns.</li>" +
                    "<li>It can be superseded by campaign profile settings or Local ANI groups in other settings and configurations.</li>" +
                    "<li>Satisfies the minimum requirement in case other settings are not used.</li>" +
                    "</ul>"
    )
    @JsonProperty(DEFAULT_ANI)
    @NullOrNotBlank
    private String defaultAni;

    public static final String DEFAULT_DID_ANI = "defaultDidAni";
    /**
     * No constraint annotation sits on this field, so the digit limits in its description (17
     * digits, or 20 with the 011 prefix) are not checked by this class.
     */
    @Schema(name = DEFAULT_DID_ANI,
            description = "Sets default DID ANI. <p>International numbers can contain a maximum of 17 digits, plus prefix. " +
                    "The prefix may be 011 (for a total of 20 digits) or + (for a total of 17 digits plus a + sign).</p>")
    @JsonProperty(DEFAULT_DID_ANI)
    private String defaultDidAni;

    public static final String ANI_FOR_MANUAL_NON_CAMPAIGN_CALLS = "aniForManualNonCampaignCalls";
    /**
     * Valid cascades validation into the nested model. Cascading skips a null value, so the whole
     * block may be left out.
     */
    @Schema(name = ANI_FOR_MANUAL_NON_CAMPAIGN_CALLS, description = "Sets ANI settings for calls not associated to campaigns.")
    @JsonProperty(ANI_FOR_MANUAL_NON_CAMPAIGN_CALLS)
    @Valid
    private RAniForNonCampaignCalls aniForManualNonCampaignCalls;

    public static final String ANI_FOR_CAMPAIGN_CALLS_IN_BASIC_MODE = "aniForCampaignCallsInBasicMode";
    /**
     * The same cascade applies to the basic-mode block, which then reaches its own group
     * reference. A toBuilder copy shares these nested instances rather than deep-copying them.
     */
    @Schema(name = ANI_FOR_CAMPAIGN_CALLS_IN_BASIC_MODE, description = "Sets ANI settings for campaign calls in basic mode.")
    @JsonProperty(ANI_FOR_CAMPAIGN_CALLS_IN_BASIC_MODE)
    @Valid
    private RAniForBasicCampaignCalls aniForCampaignCallsInBasicMode;
}
