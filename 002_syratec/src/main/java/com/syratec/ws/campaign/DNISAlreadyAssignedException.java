/*
 * SOAP fault for a DNIS that is already assigned to a campaign, keeping the DNIS as well as the
 * campaign name. Its constructor takes the DNIS first, the reverse of the list and disposition
 * faults.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DNISAlreadyAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class DNISAlreadyAssignedException extends BaseCampaignException {

    private final String dnis;

    public DNISAlreadyAssignedException(String dnis, String campaignName) {
        super(String.format("DNIS \"%s\" already assigned to campaign \"%s\"", dnis, campaignName), campaignName);
        this.dnis = dnis;
    }


    public String getDnis() {
        return dnis;
    }
}
