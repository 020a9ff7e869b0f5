/*
 * Holds an ordered list of workflow actions that serializes to XML through JAXB and answers
 * queries about which campaigns, profiles and lists the actions reference. getObjectsInUse walks
 * the list with a private visitor that records (type, id) pairs, while isObjectInUse asks each
 * action directly about one object. The list is shared state: getActions returns it live, and copy
 * refills it with the source's action instances rather than copies.
 */
package com.syratec.cc.workflow;

import com.syratec.cc.interfaces.XmlSerializable;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.workflow.actions.ChangeActiveProfileAction;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingPriorityAction;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingRatioAction;
import com.syratec.cc.workflow.actions.ChangeCampaignPrioritizationSettingsAction;
import com.syratec.cc.workflow.actions.ChangeListPriorityAction;
import com.syratec.cc.workflow.actions.ChangeListRatio;
import com.syratec.cc.workflow.actions.PopupNotification;
import com.syratec.cc.workflow.actions.ResetDialPositionAction;
import com.syratec.cc.workflow.actions.SendEmail;
import com.syratec.cc.workflow.actions.StartCampaignAction;
import com.syratec.cc.workflow.actions.StopCampaignAction;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Container for a number of actions.
 *
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class Actions extends XmlSerializable<Actions> {
    /**
     * XmlElementRef makes JAXB write each action under its own subclass's root element name, so
     * the list can hold mixed action types.
     */
    @XmlElementRef
    protected List<Action> actions;

    /**
     * Starts empty so addAction works on a fresh container.
     */
    public Actions() {
        actions = new ArrayList<Action>();
    }

    /**
     * Set the actions in this container.
     *
     * @param actions
     *        the actions to set
     */
    public void setActions(List<Action> actions) {
        // Copies the argument, so later changes to the caller's list do not reach this container;
        // a null argument throws NullPointerException.
        this.actions = new ArrayList<Action>(actions);
    }

    public void addAction(Action act) {
        actions.add(act);
    }

    public void removeAction(Action act) {
        // List.remove drops only the first element equal to act, by Action's equals, and does
        // nothing if none matches.
        actions.remove(act);
    }

    /**
     * Returns the actions in this container.
     *
     * @return the actions list
     */
    public List<Action> getActions() {
        return actions;
    }

    /**
     * Returns the objects used by actions in this container.
     * @return the collection of objects
     */
    public Collection<Pair<ObjectType, Long>> getObjectsInUse() {
        // One visitor accumulates over all actions; for a ChangeListPriorityAction with campaign 7
        // and list 3 it records (CAMPAIGN, 7) then (LIST, 3).
        ActionsObjectsCollectorVisitor visitor = new ActionsObjectsCollectorVisitor();
        for (Action action : actions) {
            // Because the visitor uses RuntimeException as T, accept throws no checked exception
            // here.
            action.accept(visitor);
        }
        return visitor.getObjectsInUse();
    }

    /**
     * Visitor that will collect objects that are used by visited actions.
     */
    private static class ActionsObjectsCollectorVisitor
            extends ObjectsCollectorVisitor
            implements ActionVisitor<RuntimeException> {
        public void visit(StartCampaignAction start) {
            addObject(ObjectType.CAMPAIGN, start.getCampaignId());
        }

        public void visit(StopCampaignAction stop) {
            addObject(ObjectType.CAMPAIGN, stop.getCampaignId());
        }

        public void visit(ChangeActiveProfileAction changeActiveProfileModel) {
            addObject(ObjectType.CAMPAIGN, changeActiveProfileModel.getCampaignId());
            addObject(ObjectType.PROFILE, changeActiveProfileModel.getProfileId());
        }

        public void visit(ResetDialPositionAction resetDialPositionActionModel) {
            addObject(ObjectType.CAMPAIGN, resetDialPositionActionModel.getCampaignId());
        }

        public void visit(ChangeListPriorityAction changeListPriorityActionModel) {
            addObject(ObjectType.CAMPAIGN, changeListPriorityActionModel.getCampaignId());
            addObject(ObjectType.LIST, changeListPriorityActionModel.getListId());
        }

        public void visit(ChangeListRatio changeListRatioActionModel) {
            addObject(ObjectType.CAMPAIGN, changeListRatioActionModel.getCampaignId());
            addObject(ObjectType.LIST, changeListRatioActionModel.getListId());
        }

        /**
         * Popup, e-mail and prioritization-settings actions reference no tracked objects, so they
         * add nothing.
         */
        @Override
        public void visit(PopupNotification popupNotificationAction) {
            // nothing
        }

        @Override
        public void visit(SendEmail sendEmailAction) {
            // nothing
        }
        
        public void visit(ChangeCampaignDialingPriorityAction action) {
            addObject(ObjectType.CAMPAIGN, action.getCampaignId());
        }
        
        public void visit(ChangeCampaignDialingRatioAction action) {
            addObject(ObjectType.CAMPAIGN, action.getCampaignId());
        }
        
        @Override
        public void visit(ChangeCampaignPrioritizationSettingsAction action) {
            //nothing
        }
    }

    protected void copy(Actions from) throws Exception {
        // Clears then adds the same Action instances from the source, so both containers share
        // those action objects afterwards.
        actions.clear();
        actions.addAll(from.getActions());
    }

    protected Class[] getClassList() {
        // Lists the container plus all eleven action classes, matching the ActionVisitor
        // overloads.
        return new Class[] {Actions.class,
                            StartCampaignAction.class,
                            StopCampaignAction.class,
                            ChangeActiveProfileAction.class,
                            ChangeListPriorityAction.class,
                            ResetDialPositionAction.class,
                            ChangeListRatio.class,
                            PopupNotification.class,
                            SendEmail.class,
                            ChangeCampaignDialingPriorityAction.class,
                            ChangeCampaignDialingRatioAction.class,
                            ChangeCampaignPrioritizationSettingsAction.class};
    }

    boolean isObjectInUse(NamedValue object)
            throws RemoveException {
        // Stops at the first action reporting the object; an empty list yields false, and a
        // RemoveException from any action ends the scan and propagates.
        for (Action action : actions) {
            if (action.isObjectInUse(object)) {
                return true;
            }
        }
        return false;
    }
}
