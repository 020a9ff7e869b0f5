/*
 * Campaign action carrying an int ratio, written as an XML attribute, with -1 meaning none chosen.
 * It inherits the campaign-only isObjectInUse check.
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
public class ChangeCampaignDialingRatioAction extends CampaignAction {

    public static final int NOT_SELECTED_RATIO = -1;

    @XmlAttribute
    protected int ratio = NOT_SELECTED_RATIO;

    public ChangeCampaignDialingRatioAction() {
    }

    public ChangeCampaignDialingRatioAction(long campaignId, int ratio) {
        super(campaignId);
        this.ratio = ratio;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        // Dispatches to the visitor overload for this class, and exceptions of type T pass
        // through.
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        // The copy takes the campaign id and the ratio only.
        return new ChangeCampaignDialingRatioAction(getCampaignId(), getRatio());
    }
}
