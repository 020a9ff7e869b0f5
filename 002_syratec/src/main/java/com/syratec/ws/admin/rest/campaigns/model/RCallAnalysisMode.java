package com.syratec.ws.admin.rest.campaigns.model;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Defines possible types of call analysis.
 */
@Schema(name = "CallAnalysisMode")
public enum RCallAnalysisMode {

    /**
     * Constants are serialized by name, so renaming one changes the accepted and emitted values.
     */
    NO_ANALYSIS,
    FAX_ONLY,
    FAX_AND_ANSWERING_MACHINE,

}
