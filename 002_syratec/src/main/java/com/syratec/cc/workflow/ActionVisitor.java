/*
 * Visitor over the eleven concrete workflow action types, handed to Action.accept, which throws
 * the same T; one visit overload per type lets an implementation handle each action kind
 * separately. T lets a visitor declare a checked exception, or RuntimeException when it throws
 * none, as the object collector in Actions does.
 */
package com.syratec.cc.workflow;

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

/**
 * Adding an action type means adding an overload here, which every implementation then must
 * provide, along with listing the type in Actions.getClassList.
 */
public interface ActionVisitor<T extends Exception> {
    public void visit(StartCampaignAction start) throws T;

    public void visit(StopCampaignAction stop) throws T;

    public void visit(ChangeActiveProfileAction changeActiveProfileModel) throws T;

    public void visit(ResetDialPositionAction resetDialPositionActionModel) throws T;

    public void visit(ChangeListPriorityAction changeListPriorityActionModel) throws T;

    public void visit(ChangeListRatio changeListRatioActionModel) throws T;

    public void visit(PopupNotification popupNotificationAction) throws T;

    public void visit(SendEmail sendEmailAction) throws T;
    
    public void visit(ChangeCampaignDialingPriorityAction action) throws T;
    
    public void visit(ChangeCampaignDialingRatioAction action) throws T;
    
    public void visit(ChangeCampaignPrioritizationSettingsAction action) throws T;
    
}
