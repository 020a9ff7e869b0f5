package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * The voicemail greeting of a user, as a Base64-encoded WAV file.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "Greeting", description = "Holds the voicemail greeting of a user.")
public class RGreeting implements RDataRoot {

    private static final long serialVersionUID = -8451357796829364310L;

    /**
     * One constant names both the schema field and the JSON property, so the two cannot drift
     * apart.
     */
    public static final String FILE = "file";

    /**
     * Every instance reports the same kind, marking this data root as a user greeting.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.USER_GREETING;
    }

    /**
     * Both checks apply: blank text fails NotBlank, and any other text must also pass the Base64
     * check.
     */
    @Schema(name = FILE, required = true, description = "Holds the Base64-encoded WAV file of the greeting.")
    @JsonProperty(FILE)
    @NotBlank
    @AssertBase64Value
    private String file;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
