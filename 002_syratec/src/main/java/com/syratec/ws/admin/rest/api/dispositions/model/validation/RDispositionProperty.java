/*
 * Names each disposition property that validation errors can point at. Each constant carries one
 * or more path segments, such as answeringMachineAction, playPrompt, prompt and id, and these are
 * resolved once into a path and a property name. Error translators pass these constants to the
 * reporter to say which field failed.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.validation;

import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RDisposition.class)
public enum RDispositionProperty implements IRestProperty {
    TRACK_AS_FIRST_CALL_RESOLUTION("trackAsFirstCallResolution"),
    RESET_ATTEMPTS_COUNTER("resetAttemptsCounter"),
    AGENT_MUST_CONFIRM("agentMustConfirm"),
    AGENT_MUST_COMPLETE_WORKSHEET("agentMustCompleteWorksheet"),
    SEND_INSTANT_MESSAGE_NOTIFICATION("sendInstantMessageNotification"),
    SEND_EMAIL_NOTIFICATION("sendEmailNotification"),
    UPLOAD_RECORDINGS("uploadRecordings"),
    ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES("onlyAllowForTransfersOrConferences"),
    DESCRIPTION("description"),
    NAME("name"),
    TYPE("type"),
    CALL_RECORDING_TRANSFER("callRecordingTransfer"),
    THIRD_PARTY_NUMBER("thirdPartyNumber"),
    WORKSHEET_FORBIDDEN("worksheetForbidden"),
    ACTIVATE_AFTER_MS("doNotDialDisposition", "reactivationParams", "activateAfterMs"),
    NUM_OF_ATTEMPTS("redialDisposition", "redialTimerParams", "numOfAttempts"),
    REDIAL_AFTER_MS("redialDisposition", "redialTimerParams", "redialAfterMs"),
    IS_OPEN_DISPOSITION("isOpenDisposition"),
    PLAY_PROMPT("answeringMachineAction", "playPrompt"),
    PLAY_PROMPT_REF("answeringMachineAction", "playPrompt", "prompt"),
    PLAY_PROMPT_REF_ID("answeringMachineAction", "playPrompt", "prompt", "id"),
    PLAY_IVR_SCRIPT("answeringMachineAction", "playIvrScript"),
    PLAY_IVR_SCRIPT_REF("answeringMachineAction", "playIvrScript", "ivrScript"),
    PLAY_IVR_SCRIPT_REF_ID("answeringMachineAction", "playIvrScript", "ivrScript", "id"),
    PLAY_IVR_SCRIPT_MAX_GREETING_TIME("answeringMachineAction", "playIvrScript", "maxGreetingTimeSec"),
    PLAY_PROMPT_MAX_GREETING_TIME("answeringMachineAction", "playPrompt", "maxGreetingTimeSec"),
    IS_SYSTEM_DISPOSITION("isSystemDisposition");

    private final String path;
    private final String propertyName;

    /**
     * The signature forces at least one segment. IRestProperty.parseFrom turns the segments into
     * the path and the property name once per constant, and both are kept in final fields, so the
     * getters do no work. For example, ACTIVATE_AFTER_MS passes doNotDialDisposition first, with
     * reactivationParams and activateAfterMs as the rest.
     */
    RDispositionProperty(String firstPathSegment, String ... restPathSegments) {
        PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        // Replaces the enum's default name with the display name from IRestProperty, so string
        // concatenation and logging show that name rather than the constant's identifier.
        return getDisplayName();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }
}
