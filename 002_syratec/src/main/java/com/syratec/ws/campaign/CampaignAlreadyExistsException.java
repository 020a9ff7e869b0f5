/*
 * SOAP fault for a campaign name already in use; the message quotes the name, so Sales gives
 * Campaign "Sales" already exists.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "CampaignAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class CampaignAlreadyExistsException extends BaseCampaignException {
    public CampaignAlreadyExistsException(String campaignName) {
        super(String.format("Campaign \"%1$s\" already exists.", campaignName), campaignName);
    }
}
