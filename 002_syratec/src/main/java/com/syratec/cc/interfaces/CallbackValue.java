package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: callback value.
 */
public class CallbackValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private int number;
    private long callbackTime;
    private Long campaignId;
    private Long skillId;
    private Long userId;
    private Object comments;

    public CallbackValue() {
    }

    public int getNumber() {
        return number;
    }

    public long getCallbackTime() {
        return callbackTime;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Long getSkillId() {
        return skillId;
    }

    public Long getUserId() {
        return userId;
    }

    public Object getComments() {
        return comments;
    }
}
