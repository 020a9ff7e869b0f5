/*
 * SOAP fault for a disposition already assigned to a campaign; it stores the disposition name. The
 * constructor takes the campaign and then the disposition, but the message prints them in reverse:
 * Disposition Sale is already assigned to campaign Sales.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DispositionIsAlreadyAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class DispositionAlreadyAssignedException extends BaseCampaignException {

    private final String dispositionName;

    public DispositionAlreadyAssignedException(String campaignName, String dispositionName) {
        super(String.format("Disposition %s is already assigned to campaign %s", dispositionName, campaignName), campaignName);
        this.dispositionName = dispositionName;
    }

    public String getDispositionName() {
        return dispositionName;
    }
}
