/*
 * SOAP fault for a failed change of a campaign's state; details is kept in its own field and is
 * also placed after a colon in the message.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "CampaignStateUpdateFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class CampaignStateUpdateException extends BaseCampaignException {
    private final String details;

    public CampaignStateUpdateException(String campaignName, String details) {
        super(String.format("Error updating campaign state \"%s\": %s", campaignName, details), campaignName);
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
