/*
 * Action holding two on/off flags, one for priority and one for ratio, that describe an outbound
 * campaign prioritization mode. The flags come from the boolean constructor or from an
 * OutboundCampaignPrioritizationSettings value, and they can be read back as a new settings
 * object. It points at no campaign or other named object, so isObjectInUse is always false.
 * getDisplayName turns the flags into a sentence.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.inf.interfaces.NamedValue;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ChangeCampaignPrioritizationSettingsAction extends Action {
    /**
     * Both flags default to off, so a bean made with the no-argument constructor, as JAXB does,
     * has priority and ratio off until they are set.
     */
    @XmlAttribute
    private boolean prioritySetting = false;
    @XmlAttribute
    private boolean ratioSetting = false;

    public ChangeCampaignPrioritizationSettingsAction() {
    }

    public ChangeCampaignPrioritizationSettingsAction(boolean priority, boolean ratio) {
        this.prioritySetting = priority;
        this.ratioSetting = ratio;
    }

    public ChangeCampaignPrioritizationSettingsAction(OutboundCampaignPrioritizationSettings prioritizationSettings) {
        // The setter is final, so a subclass cannot change what this constructor runs.
        setOutboundCampaignPrioritizationSettings(prioritizationSettings);
    }

    /**
     * Copies both flags out of the argument. A null argument throws NullPointerException on the
     * first getter call.
     */
    public final void setOutboundCampaignPrioritizationSettings(@NotNull OutboundCampaignPrioritizationSettings prioritizationSettings) {
        this.prioritySetting = prioritizationSettings.getPriorityEnabled();
        this.ratioSetting = prioritizationSettings.getRatioEnabled();
    }

    public final OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings() {
        // Builds a new settings object on every call, so changing the returned value does not
        // change this action.
        return new OutboundCampaignPrioritizationSettings(prioritySetting, ratioSetting);
    }

    @Override
    public Action getCopy() {
        return new ChangeCampaignPrioritizationSettingsAction(prioritySetting, ratioSetting);
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    public String getDisplayName() {
        // Example: priority on and ratio off gives "Change outbound campaign prioritization mode
        // to: priority ON, ratio OFF".
        final StringBuilder msg = new StringBuilder("Change outbound campaign prioritization mode to: ");
        msg.append("priority ").append(prioritySetting ? "ON" : "OFF")
                .append(", ratio ").append(ratioSetting ? "ON" : "OFF");

        return msg.toString();
    }

    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        return false;
    }
}
