package com.syratec.ws.admin.rest.api.reasoncodes.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Pattern;

import lombok.Builder;
import lombok.Data;

/**
 * Reason code for the NOT_READY type. Based on domain ReasonCodeLightValue.
 */
@Data
@Schema(name = "NotReadyCode")
public class RNotReadyCode implements RestModel {

    private static final long serialVersionUID = 4199169637918278316L;

    public static final String SHORTCUT = "shortcut";

    /**
     * Holds a key pressed by the agent to select a
     * reason code. By default, &lt;T&gt; key is reserved for the Training default
     * reason code.
     * <p/>
     * Optional.
     */
    @Schema(name = "shortcut", description =
            "Holds a key pressed by the agent to select a reason code. By default, "
                    + "<T> key is reserved for the Training default reason code.")
    @Pattern(regexp = "[A-Za-z0-9]")
    private String shortcut;

    /**
     * Jackson and the builder both go through this constructor; the shortcut is stored as given,
     * and the pattern allows exactly one ASCII letter or digit, so "T" passes while "TT" or ""
     * fail validation.
     */
    @Builder(toBuilder = true)
    public RNotReadyCode(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Kept for deserialization and frameworks that need a no-argument constructor; the shortcut
     * stays null.
     */
    public RNotReadyCode() {
    }
}
