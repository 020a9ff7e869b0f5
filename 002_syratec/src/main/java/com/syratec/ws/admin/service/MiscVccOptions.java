/*
 * Carries a handful of unrelated agent options as nullable fields with a getter and setter each.
 * No method reads another field or checks a value, so any mix of values, including all null, is
 * held as given.
 */
package com.syratec.ws.admin.service;

/**
 * Domain options of the agent application that have no other home.
 */
public class MiscVccOptions {

    /**
     * Boolean and Integer wrappers let each option be null, meaning not given. The is-getters
     * return that Boolean as is, so a caller that unboxes a null to boolean gets a
     * NullPointerException.
     */
    private Boolean enableReasonCodes;
    private Integer internalCallTimeout;
    private Boolean showDialAttempts;
    private Integer voicemailTimeout;
    /**
     * Stored as a plain String with no check against maySelectCampaign or maySelectNone; keeping
     * these consistent is up to the caller.
     */
    private String defaultCampaign;
    private Boolean maySelectCampaign;
    private Boolean maySelectNone;

    public MiscVccOptions() {
    }

    public Boolean isEnableReasonCodes() {
        return enableReasonCodes;
    }

    public void setEnableReasonCodes(Boolean enableReasonCodes) {
        this.enableReasonCodes = enableReasonCodes;
    }

    public Integer getInternalCallTimeout() {
        return internalCallTimeout;
    }

    public void setInternalCallTimeout(Integer internalCallTimeout) {
        this.internalCallTimeout = internalCallTimeout;
    }

    public Boolean isShowDialAttempts() {
        return showDialAttempts;
    }

    public void setShowDialAttempts(Boolean showDialAttempts) {
        this.showDialAttempts = showDialAttempts;
    }

    public Integer getVoicemailTimeout() {
        return voicemailTimeout;
    }

    public void setVoicemailTimeout(Integer voicemailTimeout) {
        this.voicemailTimeout = voicemailTimeout;
    }

    public String getDefaultCampaign() {
        return defaultCampaign;
    }

    public void setDefaultCampaign(String defaultCampaign) {
        this.defaultCampaign = defaultCampaign;
    }

    public Boolean isMaySelectCampaign() {
        return maySelectCampaign;
    }

    public void setMaySelectCampaign(Boolean maySelectCampaign) {
        this.maySelectCampaign = maySelectCampaign;
    }

    public Boolean isMaySelectNone() {
        return maySelectNone;
    }

    public void setMaySelectNone(Boolean maySelectNone) {
        this.maySelectNone = maySelectNone;
    }
}
