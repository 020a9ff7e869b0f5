/*
 * REST body for a domain's cold transfer settings, reported under a fixed object kind. Fields are
 * boxed so that a missing JSON property stays null, which the PATCH merge reads as "keep the
 * stored value". Each public name constant is used by both the Schema and the JsonProperty
 * annotation, so the documented name and the serialized name stay the same.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Schema(name = "ColdTransferSettings")
public class RColdTransferSettings implements RDataRoot {
    private static final long serialVersionUID = 2724048887221790371L;

    @Override
    public RObjectKind getKind() {
        return RObjectKind.COLD_TRANSFER_SETTINGS;
    }

    /**
     * Excluded from equals and hashCode, so two bodies that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    public static final String COLD_CALL_TIMEOUT = "coldTransferTimeout";
    @Schema(name = COLD_CALL_TIMEOUT, description = "Cold Transfer time-out in milliseconds")
    @JsonProperty(COLD_CALL_TIMEOUT)
    @Min(0)
    @Max(3599000)
    private Integer coldTransferTimeout;

    public static final String COLD_CAN_SET_TIMEOUT = "canAgentSetColdTimeoutSettings";
    @Schema(name = COLD_CAN_SET_TIMEOUT, description = "Agent can override time-out settings")
    @JsonProperty(COLD_CAN_SET_TIMEOUT)
    private Boolean canAgentSetColdTimeoutSettings;

    public static final String COLD_ACTION_ON_TIMEOUT = "coldActionOnTimeout";
    /**
     * The description is HTML so that it renders as a list in the generated API docs.
     */
    @Schema(name = COLD_ACTION_ON_TIMEOUT, deprecated = false, description = "" +
            "<ul>" +
            "<li>" +
            "RETURN_CALL_TO_AGENT - Return call to agent." +
            "</li>" +
            "<li>" +
            "SEND_TO_VOICEMAIL_IMMEDIATELY - Send to voicemail immediately if agent is not available." +
            "</li>" +
            "SEND_TO_VOICEMAIL_ON_TIMEOUT - Send to voicemail after timer expires" +
            "</li>" +
            "</ul>")
    @JsonProperty(COLD_ACTION_ON_TIMEOUT)
    private ROnTransferTimeoutActionType coldActionOnTimeout;
}
