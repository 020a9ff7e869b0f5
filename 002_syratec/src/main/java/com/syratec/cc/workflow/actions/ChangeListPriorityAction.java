/*
 * List action carrying an int priority for one list of a campaign. The priority has no
 * XmlAttribute, so under field access JAXB maps it as an element, unlike the two ids.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ChangeListPriorityAction extends CampaignListAction {

    public static final int NOT_SELECTED_PRIORITY = -1;

    protected int priority = NOT_SELECTED_PRIORITY;    

    public ChangeListPriorityAction() {
    }

    public ChangeListPriorityAction(long campaignId, long listId, int priority) {
        super(campaignId, listId);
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
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        // Copies the fields directly. isObjectInUse comes from CampaignListAction, so both the
        // campaign and the list count as in use.
        return new ChangeListPriorityAction(campaignId, listId, priority);
    }

}
