/*
 * Campaign action carrying an int priority, written as an XML attribute, with -1 meaning none
 * chosen. For isObjectInUse only the campaign counts, because that check is inherited unchanged.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ChangeCampaignDialingPriorityAction extends CampaignAction {

    public static final int NOT_SELECTED_PRIORITY = -1;

    @XmlAttribute
    protected int priority = NOT_SELECTED_PRIORITY;

    public ChangeCampaignDialingPriorityAction() {
    }

    public ChangeCampaignDialingPriorityAction(long campaignId, int priority) {
        super(campaignId);
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
            // Dispatches to the visitor overload for this class, and exceptions of type T pass
            // through.
            visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        // The copy takes the campaign id and the priority only.
        return new ChangeCampaignDialingPriorityAction(getCampaignId(), getPriority());
    }
}
