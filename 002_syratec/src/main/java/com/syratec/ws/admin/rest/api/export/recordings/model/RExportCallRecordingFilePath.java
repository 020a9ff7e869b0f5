package com.syratec.ws.admin.rest.api.export.recordings.model;

import com.syratec.ws.admin.rest.common.api.model.ResettableToDefaults;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.validation.AssertTimeZoneIdValid;
import com.google.common.collect.ImmutableList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Represents a pattern for the call recordings file path.
 * <p>The pattern contains these elements:</p>
 * <ul>
 * <li>Variables extracted from the system, for example, Agent Name.</li>
 * <li>String constants that represent elements that contain an assigned value, such as
 * {@literal recordings}, {@literal by}, or {@literal @}.</li>
 * <li>Directory delimiter - which is a backslash ({@literal \}) for the path to the file.</li>
 * </ul>
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "ExportCallRecordingFilePath",
    description = "Represents a pattern for the call recordings file path. "
        + "<p>The pattern contains these elements:</p>"
        + "<ul>"
        + "<li>Variables extracted from the system, for example, Agent Name.</li>"
        + "<li>String constants that represent elements that contain an assigned value, such as recordings, by, or @.</li>"
        + "<li>Directory delimiter - which is a backslash (\\) for the path to the file.</li>"
        + "</ul>")
public class RExportCallRecordingFilePath implements RestModel {
    private static final long serialVersionUID = 4199169637918278316L;
    /**
     * An empty immutable list callers can pass as segments to request a reset to defaults; it
     * cannot be modified, so shared use never alters it.
     */
    public static final List<RExportCallRecordingFilePathSegment> RESET_SEGMENTS_REQUEST = ImmutableList.of();
    /**
     * Used both as the JSON property name and the schema name, so renaming it changes the wire
     * format.
     */
    public static final String SEGMENTS = "segments";
    /**
     * Shared by the JSON property and schema names of the time zone field; keep them in step.
     */
    public static final String TIME_ZONE_FOR_TEMPORAL_SEGMENTS = "timeZoneForTemporalSegments";

    /**
     * Sets a timezone in {@literal [Area/Location] or [Area/Location/Region]} format for the calculation of temporal (date/time)
     * segments. When there are no temporal segments present, this property is simply ignored for updates and default
     * timezone is returned for queries.
     */
    @Schema(name = TIME_ZONE_FOR_TEMPORAL_SEGMENTS,
        description = "Sets a timezone in [Area/Location] or [Area/Location/Region] format for the calculation"
            + " of temporal (date/time) segments. When there are no temporal segments present, this property is simply ignored for"
            + " updates and default timezone is returned for queries.")
    @JsonProperty(TIME_ZONE_FOR_TEMPORAL_SEGMENTS)
    @AssertTimeZoneIdValid
    private String timeZoneForTemporalSegments;

    @Schema(name = SEGMENTS, description = "The segments that comprise file path of a call recording.")
    @JsonProperty(SEGMENTS)
    @Valid
    @ResettableToDefaults
    private List<RExportCallRecordingFilePathSegment> segments;
}
