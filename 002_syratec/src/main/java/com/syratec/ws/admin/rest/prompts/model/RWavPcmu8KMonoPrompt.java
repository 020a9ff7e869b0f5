/*
 * Carries a WAV prompt's audio between the REST API and its clients as a Lombok data class.
 * Clients send the audio as Base64 text, which must be present on create and must pass the Base64
 * check. The MD5 field is marked read-only in the schema and is filled when a stored prompt is
 * mapped back out.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * Represents a model for uploading audio files in ITU G.711 mu-law, mono 8000 Hz format.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder=true)
@Schema(name = "WavPcmu8KMonoPrompt",
        description = "Represents a model for uploading audio files in ITU G.711 mu-law, mono 8000 Hz format."
)
public class RWavPcmu8KMonoPrompt implements RestModel {

    private static final long serialVersionUID = 1860061049241707295L;

    public static final String WAV_DATA_BASE_64 = "wavDataBase64";
    public static final String WAV_DATA_BASE_64_DESCRIPTION = "Base64 encoded WAV audio data in ITU G.711 mu-law, mono 8000 Hz format.";

    /**
     * The Base64 payload is excluded from the generated toString, so logging a request does not
     * print the whole audio clip.
     */
    @Schema(name = WAV_DATA_BASE_64,
            required = true,
            description = WAV_DATA_BASE_64_DESCRIPTION
    )
    @NotEmpty(groups = {Groups.ForCreate.class})
    @AssertBase64Value
    @ToString.Exclude
    private String wavDataBase64;

    /**
     * The name and description constants are shared between the schema annotation and any code
     * that refers to the JSON property by name.
     */
    public static final String WAV_DATA_MD5 = "wavDataMd5";
    public static final String WAV_DATA_MD5_DESCRIPTION = "Holds the MD5 hash of the WAV audio data.";

    @Schema(name = WAV_DATA_MD5,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = WAV_DATA_MD5_DESCRIPTION
    )
    private String wavDataMd5;

}
