/*
 * Carries one voicemail record between the server and its clients: the five-argument constructor
 * fills the id, creation time, campaign, user and number, and the getters read them back.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Voicemail value as the server and its clients exchange it.
 */
public class VoicemailValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so the id and campaign may be null, while created and userId are primitives and
     * default to zero.
     */
    private Long id;
    private long created;
    private Long campaignId;
    private long userId;
    private String number;

    public VoicemailValue() {
    }

    public VoicemailValue(Long id, long created, Long campaignId, long userId, String number) {
        this.id = id;
        this.created = created;
        this.campaignId = campaignId;
        this.userId = userId;
        this.number = number;
    }

    private long flags;

    /**
     * Tests one bit of the flags. For example, bit 3 checks the mask 1L << 3 = 8. Java masks a
     * long shift count to six bits, so bit 64 tests bit 0 again.
     */
    public boolean isFlagSet(int bit) {
        return (flags & (1L << bit)) != 0;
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
}
