package com.syratec.ws.admin.rest.api.export.transcripts.model;

import com.syratec.junit.PojoTested;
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
 * Represents a pattern for the transcripts file path. <p>The pattern contains these elements:</p>
 * <ul>
 * <li>Variables extracted from the system, for example, <i>Agent Name</i>.</li>
 * <li>String constants that represent elements that contain an assigned value, such as <i>recordings</i>, <i>by</i>, or <i>@</i>.</li>
 * <li>Directory delimiter - which is a backward slash, "\" , for the path to the file.</li>
 * </ul>
 */
@Schema(name = "ExportTranscriptsFilePath", description = "Represents a pattern for the transcripts file path. <p>The pattern contains these elements:</p><ul><li>Variables extracted from the system, for example, Agent Name.</li><li>String constants that represent elements that contain an assigned value, such as recordings, by, or @.</li><li>Directory delimiter - which is a backslash (\\) for the path to the file.</li></ul>")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@PojoTested
public class RExportTranscriptsFilePath implements RestModel {
    private static final long serialVersionUID = 4199169637918278316L;

    /**
     * An empty immutable list used as the request value for segments; being immutable, callers
     * cannot add to this shared instance.
     */
    public static final List<RExportTranscriptsFilePathSegment> RESET_SEGMENTS_REQUEST = ImmutableList.of();

    /**
     * These names serve both as the JSON property names and as the schema names, so renaming one
     * changes the wire format.
     */
    public static final String SEGMENTS = "segments";
    public static final String TIME_ZONE_FOR_TEMPORAL_SEGMENTS = "timeZoneForTemporalSegments";
    public static final String ALL_AVAILABLE_SEGMENTS = "allAvailableSegments";

    /**
     * Must be a valid time zone id in Area/Location or Area/Location/Region form; it only affects
     * segments that carry a date or time.
     */
    @Schema(name = TIME_ZONE_FOR_TEMPORAL_SEGMENTS, description = "Sets a timezone in [Area/Location] or [Area/Location/Region] format for the calculation of temporal (date/time) segments.")
    @JsonProperty(TIME_ZONE_FOR_TEMPORAL_SEGMENTS)
    @AssertTimeZoneIdValid
    private String timeZoneForTemporalSegments;

    /**
     * Ordered list of segments that are joined to form the path; each element is validated in
     * turn, and the property can be reset to its defaults.
     */
    @Schema(name = SEGMENTS, description = "The segments that comprise file path of a transcript.")
    @JsonProperty(SEGMENTS)
    @Valid
    @ResettableToDefaults
    private List<RExportTranscriptsFilePathSegment> segments;

    /**
     * Read-only in the schema, so it is a response value listing the segments a client may choose
     * from.
     */
    @Schema(name = ALL_AVAILABLE_SEGMENTS, accessMode = Schema.AccessMode.READ_ONLY, description = "The list of all available segments that can be used in [segments] property.")
    @JsonProperty(ALL_AVAILABLE_SEGMENTS)
    private List<RExportTranscriptsFilePathSegment> allAvailableSegments;
}
