/*
 * SOAP fault for an IVR schedule that is not found within a campaign; it stores the schedule name.
 * Unlike the other faults it builds its message with CommonUtils.formatString, passing the
 * campaign and then the schedule into the two %s slots.
 */
package com.syratec.ws.campaign;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "IvrScheduleNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class IvrScheduleNotFoundException extends BaseCampaignException {
    private final String scheduleName;

    public IvrScheduleNotFoundException(String campaignName, String scheduleName) {
        super(CommonUtils.formatString("Campaign \"%s\" ivr schedule \"%s\" not found", campaignName, scheduleName), campaignName);
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return scheduleName;
    }
}
