/*
 * SOAP fault for a campaign of the wrong CampaignType; it stores the actual type and one or more
 * allowed types. Both constructors store the allowed types as an array, so getDesiredTypes reads
 * the same whichever constructor was used.
 */
package com.syratec.ws.campaign;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "WrongCampaignTypeFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class WrongCampaignTypeException extends BaseCampaignException {

    private final CampaignType[] desiredTypes;
    private final CampaignType actualType;

    public WrongCampaignTypeException(String campaignName, CampaignType desiredType, CampaignType actualType) {
        super(String.format("Campaign %s is %s but should be %s", campaignName, actualType, desiredType), campaignName);
        // Wraps the single type in a one-element array, and the message names it alone: Campaign
        // Sales is INBOUND but should be OUTBOUND.
        this.desiredTypes = new CampaignType[]{desiredType};
        this.actualType = actualType;
    }

    public WrongCampaignTypeException(String campaignName, CampaignType[] desiredTypes, CampaignType actualType) {
        super(String.format("Campaign %s is %s but should be one of %s", campaignName, actualType, Arrays.toString(desiredTypes)), campaignName);
        // Stores the caller's array by reference, so later changes to that array show through
        // getDesiredTypes.
        this.desiredTypes = desiredTypes;
        this.actualType = actualType;
    }

    public CampaignType[] getDesiredTypes() {
        return desiredTypes;
    }

    public CampaignType getActualType() {
        return actualType;
    }
}
