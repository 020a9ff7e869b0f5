package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * Text to Speech (TTS) functionality allows you to create a voice prompt from text using different voice characters available from the library. TTS is the only way to provide your customers with dynamic voice messaging being used in the IVR scripts. For example, you can provide the inbound customers with information about their account balance using the IVR script which asks the customer to enter their account number. The script queries the database to get the current balance and finally generates the voice message with the customer’s balance amount which is played to the customer.
 */
@Schema(name = "TtsPrompt", description = "Text to Speech (TTS) functionality allows you to create a voice prompt from text using different voice characters available from the library. TTS is the only way to provide your customers with dynamic voice messaging being used in the IVR scripts. For example, you can provide the inbound customers with information about their account balance using the IVR script which asks the customer to enter their account number. The script queries the database to get the current balance and finally generates the voice message with the customer’s balance amount which is played to the customer.")
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@ToString(onlyExplicitlyIncluded = true)
public class RTtsPrompt implements RestModel {

    /**
     * Fixed so serialized forms stay compatible when fields are added.
     */
    private static final long serialVersionUID = -4961936199308806967L;

    /**
     * Field-name constants reused as the schema property names, so the JSON names and code
     * references stay in step.
     */
    public static final String WAV_DATA_BASE_64 = "wavDataBase64";
    public static final String BUILDER_XML = "builderXml";

    /**
     * Holds the TTS builder XML payload.
     */
    @Schema(name = BUILDER_XML, required = true, description = "Holds the TTS builder XML payload.")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String builderXml;

    /**
     * Speech synthesis markup language payload.
     */
    @Schema(name = "ssml", accessMode = Schema.AccessMode.READ_ONLY, description = "Speech synthesis markup language payload.")
    private String ssml;

    /**
     * Base64 encoded WAV audio data in ITU G.711 mu-law, mono 8000 Hz
     * format.
     */
    @Schema(name = WAV_DATA_BASE_64, accessMode = Schema.AccessMode.READ_ONLY, description = "Base64 encoded WAV audio data in ITU G.711 mu-law, mono 8000 Hz format.")
    private String wavDataBase64;

    /**
     * Holds the MD5 hash of the WAV audio data.
     */
    @Schema(name = "wavDataMd5", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the MD5 hash of the WAV audio data.")
    @ToString.Include
    private String wavDataMd5;
}
