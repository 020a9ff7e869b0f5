package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * PD campaign disposition attribute value as the server and its clients exchange it.
 */
public class PDCampaignDispositionAttributeValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private long flags;
    private Long pDCampaignId;
    private Long did;

    public PDCampaignDispositionAttributeValue() {
    }

    public PDCampaignDispositionAttributeValue(Long id, Long did, long flags) {
        this.id = id;
        this.did = did;
        this.flags = flags;
    }

    public Long getId() {
        return id;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setPDCampaignId(Long pDCampaignId) {
        this.pDCampaignId = pDCampaignId;
    }
}
