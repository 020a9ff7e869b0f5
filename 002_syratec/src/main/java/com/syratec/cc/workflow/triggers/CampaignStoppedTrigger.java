/*
 * A campaign trigger whose visitor call is routed to the stopped-campaign case. Its only state is
 * the campaign id inherited from CampaignTrigger.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Fires when a campaign stops.
 */
@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class CampaignStoppedTrigger extends CampaignTrigger {

    /**
     * Leaves campaignId at NOT_SELECTED_CAMPAIGN (-1); JAXB needs this constructor.
     */
    public CampaignStoppedTrigger() {
    }

    public CampaignStoppedTrigger(long campaignId) {
        super(campaignId);
    }

    @Override
    public Trigger getCopy() {
        // The copy gets only the campaign id, so it starts unfired.
        return new CampaignStoppedTrigger(campaignId);
    }

    @Override
    public void accept(TriggerVisitor visitor) {
        visitor.visit(this);
    }
}
