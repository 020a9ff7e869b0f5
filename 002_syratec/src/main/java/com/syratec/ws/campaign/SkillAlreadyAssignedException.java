/*
 * SOAP fault for a skill already assigned to a campaign; the skill name appears only in the
 * message text, because no field or getter keeps it.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SkillAlreadyAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class SkillAlreadyAssignedException extends BaseCampaignException {

    public SkillAlreadyAssignedException(String campaignName, String skillName) {
        super(String.format("Skill %s has been already assigned to campaign %s", skillName, campaignName), campaignName);
    }
}
