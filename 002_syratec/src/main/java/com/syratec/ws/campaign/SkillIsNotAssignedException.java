/*
 * SOAP fault for a skill that is not assigned to a campaign; unlike the already-assigned fault, it
 * keeps the skill name in a field, and the campaign is passed before the skill.
 */
package com.syratec.ws.campaign;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SkillIsNotAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class SkillIsNotAssignedException extends BaseCampaignException {

    private final String skillName;

    public SkillIsNotAssignedException(String campaignName, String skillName) {
        super(String.format("Skill %s is not assigned to campaign %s", skillName, campaignName), campaignName);
        this.skillName = skillName;
    }

    public String getSkillName() {
        return skillName;
    }
}
