/*
 * SOAP fault for a list dialing mode that does not match the required ListDialingMode; both modes
 * appear in the message, the current one first, but neither is stored.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "WrongListDialingModeFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class WrongListDialingMode extends BaseCampaignException {

    public WrongListDialingMode(String campaignName, ListDialingMode current, ListDialingMode desired) {
        super(String.format("The %s campaign has %s dialing mode. Dialing mode should be set %s",
                campaignName, current, desired), campaignName);
    }
}
