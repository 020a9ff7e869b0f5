package com.syratec.ws.admin.rest.api.export.recordings.variables.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Defines all export variable details.
 */
public interface RHasExportVariableDetails extends RHasFilterVariableDetails {

    /**
     * if {@code type == CALL_VARIABLE} then this property holds the URI reference to
     * the call variable assigned to this condition
     */
    String CALL_VARIABLE = "callVariable";

    /**
     * if {@code type == RECORDING_VARIABLE} then this property holds a recording specific variable type assigned to this condition
     */
    String RECORDING_VARIABLE = "recordingVariable";

    /**
     * The JSON name comes from the shared constant, so it matches the schema name "callVariable"
     * only while both stay the same.
     */
    @JsonProperty(CALL_VARIABLE)
    UriReference getCallVariable();

    void setCallVariable(UriReference callVariable);

    /**
     * Same rule as above, tying the JSON name to "recordingVariable".
     */
    @JsonProperty(RECORDING_VARIABLE)
    RRecordingVariableType getRecordingVariable();

    void setRecordingVariable(RRecordingVariableType recordingVariable);

}
