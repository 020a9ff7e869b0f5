package com.syratec.cc.interfaces;

import com.syratec.ivr.engine.MediaType;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: ivr debug request params.
 */
public class IvrDebugRequestParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private MediaType type;
    private String variable;
    private String value;
    private Long campaignId;

    public IvrDebugRequestParams() {
    }

    public IvrDebugRequestParams(MediaType type, String variable, String value, Long campaignId) {
        this.type = type;
        this.variable = variable;
        this.value = value;
        this.campaignId = campaignId;
    }
}
