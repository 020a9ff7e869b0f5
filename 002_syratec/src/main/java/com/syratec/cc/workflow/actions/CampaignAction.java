/*
 * Abstract base for workflow actions that point at one campaign by id. JAXB writes the id as an
 * XML attribute. The id stays NOT_SELECTED_CAMPAIGN until a constructor or setter assigns one, and
 * isObjectInUse reports whether a given campaign value is the one this action names.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.workflow.Action;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.FieldAppender;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class CampaignAction extends Action {

    /**
     * Sentinel for no campaign chosen. Ids are only compared to it by equality.
     */
    public static final long NOT_SELECTED_CAMPAIGN = -1;

    @XmlAttribute
    protected long campaignId = NOT_SELECTED_CAMPAIGN;

    public CampaignAction() {
    }

    public CampaignAction(long campaignId) {
        this.campaignId = campaignId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        // A campaign matches only when its id equals campaignId. Any other kind of object is not
        // in use here, and subclasses add their own checks for the other objects they point at.
        if (object instanceof PDCampaignValue) {
            PDCampaignValue campaign = (PDCampaignValue) object;
            if (campaign.getId() == campaignId)
                return true;
        }
        return false;
    }
}
