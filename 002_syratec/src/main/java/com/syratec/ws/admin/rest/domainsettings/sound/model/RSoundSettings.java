/*
 * REST view of the domain sound settings, where each Boolean mirrors one position of the softphone
 * flags Long.
 */
package com.syratec.ws.admin.rest.domainsettings.sound.model;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("ALL")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "SoundSettings")
@Builder(toBuilder = true)
public class RSoundSettings implements RData {
    /**
     * Each name serves as both the JSON property and the schema name, so renaming one changes the
     * wire format.
     */
    public static final String OVERRIDE = "override";
    public static final String AUTO_GAIN_CONTROL = "autoGainControl";
    public static final String ECHO_CANCELLATION = "echoCancellation";

    /**
     * Left out of equals and hashCode, so two settings with the same three flags compare equal
     * whatever their version.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * Boolean rather than boolean, because a null here tells mergeForPatch to keep the stored
     * value.
     */
    @JsonProperty(OVERRIDE)
    @Schema(name = OVERRIDE, description = "To override any settings an individual user might have set when they adjusted Five9 Softphone settings from their station")
    private Boolean override;

    @JsonProperty(AUTO_GAIN_CONTROL)
    @Schema(name = AUTO_GAIN_CONTROL, description = "Adjusts the amplification of the microphone so that the sound is more consistent throughout a call.")
    @Valid
    private Boolean autoGainControl;

    @JsonProperty(ECHO_CANCELLATION)
    @Schema(name = ECHO_CANCELLATION, description = "Improves voice quality by preventing or removing echoesin a call.")
    @Valid
    private Boolean echoCancellation;
}
