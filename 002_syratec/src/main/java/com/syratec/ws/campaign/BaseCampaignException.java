/*
 * Abstract checked exception that the campaign faults extend, keeping the campaign name beside the
 * message; JAXB lays out its properties in alphabetical order when it marshals them.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;

@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public abstract class BaseCampaignException extends Exception {

    private final String campaignName;

    public BaseCampaignException(String message, String campaignName) {
        super(message);

        this.campaignName = campaignName;
    }

    public String getCampaignName() {
        return campaignName;
    }
}
