/*
 * SOAP fault for a list that is not assigned to a campaign; it keeps the list name, takes the
 * campaign before the list, and names the list first in the message.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ListIsNotAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class ListIsNotAssignedException extends BaseCampaignException {

    private final String listName;

    public ListIsNotAssignedException(String campaignName, String listName) {
        super(String.format("List %s is not assigned to campaign %s", listName, campaignName), campaignName);
        this.listName = listName;
    }

    public String getListName() {
        return listName;
    }

}
