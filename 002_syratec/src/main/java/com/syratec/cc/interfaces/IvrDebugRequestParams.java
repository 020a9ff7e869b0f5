/*
 * A serializable bundle of a media type, a variable name and value, and a campaign id, filled only
 * through the four-argument constructor.
 */
package com.syratec.cc.interfaces;

import com.syratec.ivr.engine.MediaType;

import java.io.Serializable;

/**
 * Ivr debug request params as the server and its clients exchange it.
 */
public class IvrDebugRequestParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private MediaType type;
    private String variable;
    private String value;
    private Long campaignId;

    public IvrDebugRequestParams() {
    }

    /**
     * Values are stored as given, with no check that any of them is non-null.
     */
    public IvrDebugRequestParams(MediaType type, String variable, String value, Long campaignId) {
        this.type = type;
        this.variable = variable;
        this.value = value;
        this.campaignId = campaignId;
    }
}
