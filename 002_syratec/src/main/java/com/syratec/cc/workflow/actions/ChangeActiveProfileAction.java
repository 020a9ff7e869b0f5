/*
 * Holds a campaign id and a dial profile id for a change of the campaign's active profile. It
 * sends itself to the matching ActionVisitor overload, copies itself from the two ids, and counts
 * both the campaign and the profile as objects in use.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.inf.interfaces.NamedValue;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ChangeActiveProfileAction extends CampaignAction {

    /**
     * Sentinel for no profile chosen, matching the -1 convention of the campaign id.
     */
    public static final long NOT_SELECTED_PROFILE = -1;

    @XmlAttribute
    protected long profileId = NOT_SELECTED_PROFILE;

    public ChangeActiveProfileAction() {
    }

    public ChangeActiveProfileAction(long campaignId, long profileId) {
        super(campaignId);
        this.profileId = profileId;
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        // The copy is a new object built from the two ids read through the getters.
        return new ChangeActiveProfileAction(getCampaignId(), getProfileId());
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        // The campaign is matched first. After that, only a DialProfileValue whose id equals
        // profileId counts.
        if (super.isObjectInUse(object))
            return true;

        if (object instanceof DialProfileValue) {
            DialProfileValue profile = (DialProfileValue) object;
            if (profile.getId() == profileId)
                return true;
        }
        return false;
    }
}
