package com.syratec.ws.admin.service.v4;

/**
 * A prompt as the v1 to v4 APIs describe it; it has the fields of the current PromptInfo.
 */
public class PromptInfo extends com.syratec.ws.admin.service.PromptInfo {

    /**
     * Adds no fields; every property comes from the current PromptInfo.
     */
    public PromptInfo() {
    }
}
