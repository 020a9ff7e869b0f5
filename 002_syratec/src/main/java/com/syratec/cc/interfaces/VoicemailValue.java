package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: voicemail value.
 */
public class VoicemailValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private long created;
    private Long campaignId;
    private long userId;
    private String number;

    public VoicemailValue() {
    }

    public Long getId() {
        return id;
    }

    public long getCreated() {
        return created;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNumber() {
        return number;
    }

    public boolean isFlagSet(int count) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
