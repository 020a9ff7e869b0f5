/*
 * Carries the recording settings as a Lombok bean with builder, getters and setters. Jackson 1
 * writes only non-null fields, so a flag that was never set is left out of the output and stays
 * distinct from false. The string constants name each setting by the same key that its field uses
 * in JSON. A nested credentials object sits next to the flags and is checked recursively when this
 * object is validated.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents the recording settings.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "Recording")
public class RRecording implements Serializable {

    /**
     * All Settings.
     */
    public static final String CONTINUE_RECORD = "continueRecordTo3rdParty";
    public static final String RECORDING_NAME_AS_SID = "recordingNameAsSid";
    public static final String USER_CAN_CONTROL_RECORDING = "userCanControlRecording";
    public static final String AUTO_RECORD = "autoRecord";
    public static final String RECORD_QUEUE_CALLBACKS = "recordQueueCallbacks";
    public static final String CONTINUE_RECORD_ON_HOLD_AGENT = "continueRecordOnHoldAgent";
    public static final String CONTINUE_RECORD_ON_HOLD = "continueRecordOnHold";
    /**
     * Names the nested credentials object rather than a Boolean flag.
     */
    public static final String FTP_CREDENTIALS = "ftpCredentials";

    /**
     * The Constant SerialUID.
     */
    private static final long serialVersionUID = -1442667247082055977L;

    // attributes

    /**
     * The Auto Record Calls.
     */
    @JsonProperty(value = "autoRecord")
    @Schema(name = "autoRecord", description = "Auto Record Calls for Agents.")
    private Boolean autoRecord;

    /**
     * Boxed Boolean, so null means not supplied and the NON_NULL rule drops it from the JSON.
     */
    @JsonProperty(value = "userCanControlRecording")
    @Schema(name = "userCanControlRecording", description = "User Can Control Call Recording.")
    private Boolean userCanControlRecording;

    @JsonProperty(value = "recordQueueCallbacks")
    @Schema(name = "recordQueueCallbacks", description = "Record Queue Callbacks.")
    private Boolean recordQueueCallbacks;

	/**
	 * Its JSON key is the value of CONTINUE_RECORD, so the constant name and the key differ.
	 */
	@JsonProperty(value = "continueRecordTo3rdParty")
	@Schema(name = "continueRecordTo3rdParty", description = "Continue Recording Calls When Agent Transfers to a 3rd-party.")
	private Boolean continueRecordTo3rdParty;

	@Schema(name = "recordingNameAsSid", description = "Set Name of Recording to Session ID During Transfer.")
	@JsonProperty(value = "recordingNameAsSid")
	private Boolean recordingNameAsSid;

	/**
	 * Covers the agent side of a held call; continueRecordOnHold below is a separate flag for the
	 * calling party.
	 */
	@Schema(name = "continueRecordOnHoldAgent", description = "Continue recording while call is on hold. Record Agent.")
	@JsonProperty(value = "continueRecordOnHoldAgent")
	private Boolean continueRecordOnHoldAgent;

	@Schema(name = "continueRecordOnHold", description = "Continue recording while call is on hold. Record Calling Party.")
	@JsonProperty(value = "continueRecordOnHold")
	private Boolean continueRecordOnHold;

    @Valid
    @Schema(name = "ftpCredentials")
    @JsonProperty(value = "ftpCredentials")
    private RStandardFTCredentials ftpCredentials;
}
