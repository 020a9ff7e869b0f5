/*
 * SOAP fault for a DNIS that is not assigned to the named campaign; it stores the DNIS and, like
 * the already-assigned fault, takes the DNIS before the campaign name.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DNISIsNotAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class DNISIsNotAssignedException extends BaseCampaignException {

    private final String dnis;

    public DNISIsNotAssignedException(String dnis, String campaignName) {
        super(String.format("DNIS \"%s\" is not assigned to campaign \"%s\"", dnis, campaignName), campaignName);

        this.dnis = dnis;
    }

    public String getDnis() {
        return this.dnis;
    }
}
