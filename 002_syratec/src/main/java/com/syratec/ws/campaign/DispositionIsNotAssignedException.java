/*
 * SOAP fault for a disposition that is not assigned to a campaign; it stores the disposition name.
 * The campaign argument comes first, while the message names the disposition first.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DispositionIsNotAssisgnedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class DispositionIsNotAssignedException extends BaseCampaignException {

    private final String dispositionName;

    public DispositionIsNotAssignedException(String campaignName, String dispositionName) {
        super(String.format("Dispositions %s is not assigned to campaign %s ", dispositionName, campaignName), campaignName);
        this.dispositionName = dispositionName;
    }

    public String getDispositionName() {
        return dispositionName;
    }
}
