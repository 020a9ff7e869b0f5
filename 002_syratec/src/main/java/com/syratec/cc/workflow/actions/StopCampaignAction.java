/*
 * Campaign action holding only a campaign id. It can be built from an id or from another instance,
 * dispatches to its own visitor overload, and its copy carries the same id. Only the campaign
 * counts in the inherited isObjectInUse.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StopCampaignAction extends CampaignAction {

    public StopCampaignAction() {
    }

    public StopCampaignAction(long campaignId) {
        super(campaignId);
    }

    public StopCampaignAction(StopCampaignAction other) {
        // Takes only the campaign id from the other action.
        super(other.getCampaignId());
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        return new StopCampaignAction(getCampaignId());
    }
}
