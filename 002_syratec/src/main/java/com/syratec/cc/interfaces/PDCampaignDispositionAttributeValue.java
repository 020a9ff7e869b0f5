package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * A disposition as a campaign uses it: the disposition's id, the campaign's id and the flags that
 * tell for which calls the disposition is offered. Equal when all three are.
 */
public class PDCampaignDispositionAttributeValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * flags, id and pDCampaignId all feed equals and hashCode. Calling setFlags or setPDCampaignId
     * while the value sits in a hash set makes it unfindable there.
     */
    private long flags;
    private Long pDCampaignId;

    public PDCampaignDispositionAttributeValue() {
    }

    /**
     * @param pDCampaignId the campaign
     * @param id the disposition
     */
    public PDCampaignDispositionAttributeValue(Long pDCampaignId, Long id, long flags) {
        // The campaign comes first and the disposition second, matching the param tags above.
        this.pDCampaignId = pDCampaignId;
        this.id = id;
        this.flags = flags;
    }

    /** The disposition's id. */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This uses instanceof, so a subclass instance with the same three fields counts as equal.
        if (!(o instanceof PDCampaignDispositionAttributeValue)) {
            return false;
        }
        PDCampaignDispositionAttributeValue other = (PDCampaignDispositionAttributeValue) o;
        return flags == other.flags && Objects.equals(id, other.id) && Objects.equals(pDCampaignId, other.pDCampaignId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, flags, pDCampaignId);
    }
}
