/*
 * Campaign action with no data beyond the campaign id. It dispatches to its visitor overload, and
 * its copy is built from that id. For isObjectInUse only the campaign counts.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ResetDialPositionAction extends CampaignAction {

    public ResetDialPositionAction() {
    }

    public ResetDialPositionAction(long campaignId) {
        super(campaignId);
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        return new ResetDialPositionAction(campaignId);
    }
}
