/*
 * Carries the epoch-millisecond date range of recordings to upload again, plus a task id that is
 * read-only in the schema, as an RDataRoot that always reports START_UPLOAD_RECORDING_ACTION as
 * its kind. Lombok generates accessors, equals, hashCode and a builder, and toBuilder copies an
 * action so that single fields can be changed.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.ws.admin.rest.common.api.model.HasVersion;
import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@Schema(name = "StartUploadRecordingAction",
    description = "Holds the start upload recording action details."
)
@NoArgsConstructor
@AllArgsConstructor
public class RStartUploadRecordingAction implements RDataRoot, HasVersion.Disabled {
    private static final long serialVersionUID = -3558763554748365222L;

    /**
     * Reused as the schema property names below, so the documented names match these constants.
     */
    public static final String START_DATE_TIME = "startDateTime";
    public static final String END_DATE_TIME = "endDateTime";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.START_UPLOAD_RECORDING_ACTION;
    }

    @Schema(name = START_DATE_TIME,
            description = "Holds the start Date/Time of the recordings to "
                    + "consider for reupload in this domain's time zone. Measured in milliseconds since epoch."
    )
    @NotNull
    private Long startDateTime;

    @Schema(name = END_DATE_TIME,
            description = "Holds the end Date/Time of the recordings to "
                    + "consider for reupload in this domain's time zone. Measured in milliseconds since epoch."
    )
    @NotNull
    private Long endDateTime;

    @Schema(name = "taskId",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the reupload task id, that can be used to cancel this reupload."
    )
    private String taskId;
}
