/*
 * SOAP fault for a missing campaign; %1$s puts the name into the message, so Sales gives Campaign
 * "Sales" doesn't exist.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "CampaignNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class CampaignNotFoundException extends BaseCampaignException {

    public CampaignNotFoundException(String campaignName) {
        super(String.format("Campaign \"%1$s\" doesn't exist.", campaignName), campaignName);
    }
}
