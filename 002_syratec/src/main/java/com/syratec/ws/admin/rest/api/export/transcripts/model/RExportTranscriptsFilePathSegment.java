/*
 * Models one segment of a transcript file path as REST data: a required type, the constant text or
 * variable name that the type calls for, and an example value that is only ever output.
 * setupDiscriminators registers type as the discriminator property, with CONSTANT as its default,
 * and links each type value to the field it requires.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.model;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.validation.AssertNameValid;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "ExportTranscriptsFilePathSegment")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RExportTranscriptsFilePathSegment implements RestModel, HasDiscriminatedTypes {
    private static final long serialVersionUID = 660112786099336914L;

    public static final String SEGMENT_TYPE = "segmentType";
    public static final String CONSTANT = "constant";
    public static final String VARIABLE = "variable";


    public static final String EXAMPLE = "example";

    public static final String SCHEMA_NAME = "ExportTranscriptsFilePathSegment";
    public static final String TYPE = "type";

    @Schema(name = TYPE, required = true, description = "Holds the type of this file path segment.")
    @NotNull
    private RExportTranscriptsFilePathSegmentType type;

    /**
     * Used when type is CONSTANT; it must then be present (see setupDiscriminators).
     */
    @Schema(name = CONSTANT)
    @JsonProperty(CONSTANT)
    @AssertNameValid
    private String constant;
    /**
     * Used when type is VARIABLE; it must then be present (see setupDiscriminators).
     */
    @Schema(name = VARIABLE)
    @JsonProperty(VARIABLE)
    @AssertNameValid
    private String variable;

    /**
     * Marked read-only in the schema, so it describes a value sent to clients rather than one read
     * from them.
     */
    @Schema(name = EXAMPLE, accessMode = Schema.AccessMode.READ_ONLY, description = "The example value of this segment. It may be used to display how a complete file path "
            + "will be represented on the server.", example = "08:10:14")
    @JsonProperty(EXAMPLE)
    private String example;

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // A CONSTANT segment requires constant, and a VARIABLE segment requires variable. No rule
        // is added for DIRECTORY_DELIMITER, so a delimiter segment needs neither field.
        return config.addDiscriminatorPropertyWithDefault(TYPE, RExportTranscriptsFilePathSegmentType.CONSTANT)
                .whenDiscriminatorIs(RExportTranscriptsFilePathSegmentType.CONSTANT, CONSTANT, RequirementType.ALWAYS_REQUIRED)
                .whenDiscriminatorIs(RExportTranscriptsFilePathSegmentType.VARIABLE, VARIABLE, RequirementType.ALWAYS_REQUIRED)
                .build();
    }
}
