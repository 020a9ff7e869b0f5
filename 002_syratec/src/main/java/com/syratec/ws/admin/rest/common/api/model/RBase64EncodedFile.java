/*
 * Holds the base64 text of a file's contents as a REST model. The field is written to JSON under
 * the contentsBase64 key and carries the base64 validation annotation.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Represents base64 encoded file contents.
 */
@Schema(name = "Base64EncodedFile")
@Data
@NoArgsConstructor
public class RBase64EncodedFile implements RestModel {

    private static final long serialVersionUID = -7738476336612061786L;

    public static final String CONTENTS_BASE_64 = "contentsBase64";

    /**
     * Left out of the Lombok toString, so printing the object never shows the encoded contents.
     */
    @Schema(name = RBase64EncodedFile.CONTENTS_BASE_64, required = true)
    @AssertBase64Value
    @JsonProperty(CONTENTS_BASE_64)
    @ToString.Exclude
    protected String contentsBase64;

    /**
     * Stores the text as given and does no checking of its own.
     */
    public RBase64EncodedFile(String contentsBase64) {
        this.contentsBase64 = contentsBase64;
    }

}
