/*
 * Request body that carries only the id of a reupload task to cancel. It implements RDataRoot
 * rather than REntityRoot, and it has no version field, in line with HasVersion.Disabled.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.ws.admin.rest.common.api.model.HasVersion;
import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * Request body that cancels a reupload task started by the start upload action.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CancelUploadRecordingAction")
public class RCancelUploadRecordingAction implements RDataRoot, HasVersion.Disabled {

    private static final long serialVersionUID = 6220630340666882507L;

    /**
     * The constant is used as both the JSON property name and the Schema name.
     */
    public static final String TASK_ID = "taskId";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.CANCEL_UPLOAD_RECORDING_ACTION;
    }

    /**
     * NotBlank has no groups, so it applies only in the default group and is checked when
     * validation runs without explicit groups.
     */
    @Schema(name = TASK_ID, description = "Holds the id of the reupload task to cancel.")
    @JsonProperty(TASK_ID)
    @NotBlank
    private String taskId;
}
