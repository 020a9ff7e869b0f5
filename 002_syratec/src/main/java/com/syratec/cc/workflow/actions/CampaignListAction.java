/*
 * Adds a list id next to the inherited campaign id, so an action names both a campaign and one
 * list.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.interfaces.PDListValue;
import com.syratec.inf.interfaces.NamedValue;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Action working with campaign list
 */
public abstract class CampaignListAction extends CampaignAction {

    /**
     * Default until a list is chosen. It is the same -1 value as the campaign sentinel.
     */
    public static final long NOT_SELECTED_LIST = -1;

    @XmlAttribute
    protected long listId = NOT_SELECTED_LIST;

    public CampaignListAction() {
    }

    public CampaignListAction(long campaignId, long listId) {
        super(campaignId);
        this.listId = listId;
    }

    public long getListId() {
        return listId;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        // The campaign check runs first. Example: with campaignId 3 and listId 7, campaign 3 or
        // list 7 gives true, and list 8 gives false.
        if (super.isObjectInUse(object))
            return true;

        if (object instanceof PDListValue) {
            PDListValue list = (PDListValue) object;
            if (list.getId() == listId)
                return true;
        }
        return false;
    }
}
