/*
 * SOAP fault for a campaign in the wrong state, keeping both the desired and the actual
 * CampaignState. The constructor takes the desired state before the actual one, but the message
 * prints the actual state first: Campaign Sales is in state STOPPING, but should be in RUNNING.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "WrongCampaignStateFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class WrongCampaignStateException extends BaseCampaignException {

    private final CampaignState desiredState;
    private final CampaignState actualState;

    public WrongCampaignStateException(String campaignName, CampaignState desiredState, CampaignState actualState) {
        super(String.format("Campaign %s is in state %s, but should be in %s", campaignName, actualState, desiredState), campaignName);
        this.desiredState = desiredState;
        this.actualState = actualState;
    }

    public CampaignState getDesiredState() {
        return desiredState;
    }

    public CampaignState getActualState() {
        return actualState;
    }
}
