/*
 * Request and response model for one custom IVR schedule entry: mandatory general data, visual
 * channel settings, and a set of optional per-channel on/off flags. Lombok supplies accessors,
 * equals/hashCode, constructors and a builder. Jackson maps each field under its JSON name.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With NON_NULL, any flag left unset is dropped from the serialized JSON instead of being written
 * as null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "IvrScheduleEntry")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RCustomIvrScheduleEntry implements Serializable {

    @JsonProperty("generalData")
    @Valid
    @NotNull
    private RBaseCustomIvrScheduleEntry generalData;

    /**
     * The channel flags are boxed Booleans, so each can be true, false or unset (null).
     */
    @JsonProperty("visualChannelEnabled")
    private Boolean visualChannelEnabled;

    @JsonProperty("visualChannelSettings")
    @Valid
    @NotNull
    private RVisualChannelSettings visualChannelSettings;

    @JsonProperty("emailChannelEnabled")
    private Boolean emailChannelEnabled;

    @JsonProperty("chatChannelEnabled")
    private Boolean chatChannelEnabled;

    @JsonProperty("emailOffline3rdPartyEnabled")
    private Boolean emailOffline3rdPartyEnabled;

    @JsonProperty("chatOnline3rdPartyEnabled")
    private Boolean chatOnline3rdPartyEnabled;

    @JsonProperty("caseChannelEnabled")
    private Boolean caseChannelEnabled;

    @JsonProperty("smsChannelEnabled")
    private Boolean smsChannelEnabled;

    @JsonProperty("voiceChannelEnabled")
    private Boolean voiceChannelEnabled;

    /**
     * This fixed id keeps serialized instances compatible across rebuilds of this class.
     */
    private static final long serialVersionUID = 6838951826179561335L;
}
