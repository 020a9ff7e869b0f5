/*
 * List action carrying an int ratio for one list of a campaign, with -1 meaning none chosen. The
 * ratio has no XmlAttribute, so JAXB maps it as an element.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ChangeListRatio extends CampaignListAction {

    public static final int NOT_SELECTED_RATIO = -1;

    protected int ratio = NOT_SELECTED_RATIO;

    public ChangeListRatio() {
    }

    public ChangeListRatio(long campaignId, long listId, int ratio) {
        super(campaignId, listId);
        this.ratio = ratio;
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    @Override
    public Action getCopy() {
        // Copies the fields directly. Both the campaign and the list count as in use through the
        // inherited check.
        return new ChangeListRatio(campaignId, listId, ratio);
    }
}
