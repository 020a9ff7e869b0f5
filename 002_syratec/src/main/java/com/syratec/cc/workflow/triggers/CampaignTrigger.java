package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.inf.interfaces.NamedValue;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A trigger that watches a campaign.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class CampaignTrigger extends Trigger {

    /** The id of a campaign not chosen yet. */
    public static final long NOT_SELECTED_CAMPAIGN = -1L;

    /**
     * When the attribute is absent from the XML, the initializer leaves -1.
     */
    @XmlAttribute
    protected long campaignId = NOT_SELECTED_CAMPAIGN;

    protected CampaignTrigger() {
    }

    protected CampaignTrigger(long campaignId) {
        this.campaignId = campaignId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * A campaign trigger only refers to its campaign, which the rule's condition reports itself,
     * so it never blocks a removal on its own.
     */
    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        return false;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode: -1 gives 0xFFFFFFFF00000000 after the XOR, which is 0 as
        // an int.
        return (int) (campaignId ^ (campaignId >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Class equality: a stopped trigger and a sleeping trigger on the same campaign are not
        // equal. The triggered flag is not compared.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return campaignId == ((CampaignTrigger) obj).campaignId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[campaign " + campaignId + "]";
    }
}
