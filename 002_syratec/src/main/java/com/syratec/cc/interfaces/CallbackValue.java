/*
 * Carries one callback as a number, a time, the campaign, skill and user ids, and comments. There
 * are no setters, so only the six-argument constructor fills it.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Callback value as the server and its clients exchange it.
 */
public class CallbackValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String number;
    /**
     * A primitive long, so it is 0 after the no-argument constructor, while the id fields are
     * null.
     */
    private long callbackTime;
    private Long campaignId;
    private Long skillId;
    private Long userId;
    private String comments;

    public CallbackValue() {
    }

    public CallbackValue(String number, long callbackTime, Long campaignId, Long skillId, Long userId, String comments) {
        this.number = number;
        this.callbackTime = callbackTime;
        this.campaignId = campaignId;
        this.skillId = skillId;
        this.userId = userId;
        this.comments = comments;
    }

    public String getNumber() {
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

    public String getComments() {
        return comments;
    }
}
