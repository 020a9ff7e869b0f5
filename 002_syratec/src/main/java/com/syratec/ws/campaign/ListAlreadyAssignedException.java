/*
 * SOAP fault for a list already assigned to a campaign; it stores the list name, takes the
 * campaign and then the list as arguments, and prints the list first in the message.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ListAlreadyAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class ListAlreadyAssignedException extends BaseCampaignException {

    private final String listName;


    public ListAlreadyAssignedException(String campaignName, String listName) {
        super(String.format("List %s is already assigned to campaign %s ", listName, campaignName), campaignName);
        this.listName = listName;
    }

    public String getListName() {
        return listName;
    }
}
