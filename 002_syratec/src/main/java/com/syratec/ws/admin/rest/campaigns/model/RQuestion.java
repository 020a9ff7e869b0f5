/*
 * Holds question settings as a Lombok bean with builder, getters and setters. Jackson 1 writes
 * only non-null fields, so an unset autoRecord is left out of the JSON rather than written as
 * false. The string constants are setting keys; AUTO_RECORD is the one whose value matches the
 * JSON name of a field in this class.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents the question settings.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "Question")
public class RQuestion implements Serializable {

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
    public static final String FTP_CREDENTIONALS = "ftpCredentials";

    /**
     * The Constant SerialUID.
     */
    private static final long serialVersionUID = 7393247375680141137L;

    // attributes

    /**
     * The Auto Record Calls.
     */
    @JsonProperty(value = "autoRecord")
    @Schema(name = "autoRecord", description = "Auto Record Calls for Agents.")
    private Boolean autoRecord;
}
