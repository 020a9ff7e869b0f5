/*
 * Campaign fault with a message the caller supplies; the constructor takes the campaign name
 * first, while the base constructor takes the message first.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "CommonCampaignFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class CommonCampaignException extends BaseCampaignException {
    public CommonCampaignException(String campaignName, String msg) {
        super(msg, campaignName);
    }
}
