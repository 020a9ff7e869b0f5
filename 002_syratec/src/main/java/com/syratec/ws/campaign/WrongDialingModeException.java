/*
 * SOAP fault for a campaign whose CampaignAttributes.DialingMode differs from the mode an
 * operation needs. Neither mode is stored; only the campaign name and the message, which lists the
 * current mode before the desired one, are kept.
 */
package com.syratec.ws.campaign;

import com.syratec.cc.interfaces.CampaignAttributes;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AllowedOnlyForPreviewCampaignFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class WrongDialingModeException extends BaseCampaignException {
    public WrongDialingModeException(String campaignName, CampaignAttributes.DialingMode current, CampaignAttributes.DialingMode desired) {
        super(String.format("The %s campaign is in %s dialing mode. Dialing mode should be set %s",
                campaignName, current, desired), campaignName);
    }
}
