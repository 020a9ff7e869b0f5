/*
 * Picks the properties editor for an action by its runtime type. createValuePropertiesController
 * dispatches the action to one visitor shared by every panel; the visit method that matches the
 * action's class stores a new controller as the visitor's result, and the method then reads that
 * result back. The result must be read right after accept, because the next dispatch from any
 * panel replaces it.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.admin.campaigns.CampaignValidators;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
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
import com.syratec.helper.VisitorResult;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ValuePropertiesController;
import com.syratec.ui.mvc.ValuePropertiesPanel;

/**
 * Panel for action properties.
 * Depends on Action type.
 */
class ActionPropertiesPanel extends ValuePropertiesPanel<Action> {
    
    /**
     * One instance for the whole class; it holds only the controller created by the most recent
     * dispatch.
     */
    private static final Visitor VISITOR = new Visitor();
    
    ActionPropertiesPanel( ActionDialogModel model ) {
        super( model );
    }
    
    @Override
    protected ValuePropertiesController<Action> createValuePropertiesController( Action action, AbstractMultiUsableValueDialogModel<Action> model ) {
        // Double dispatch: accept calls the visit overload for the action's concrete class, which
        // calls setResult. That is why getResult on the next line returns a controller for this
        // action.
        action.accept( VISITOR );
        return (ValuePropertiesController<Action>) VISITOR.getResult();
    }
    
    
    /**
     * Each visit method ignores its action argument and builds a fresh controller for that action
     * type. Only the overload chosen by the action's runtime class is run.
     */
    private static class Visitor extends VisitorResult<ActionPropertiesController> implements ActionVisitor<RuntimeException> {
        public void visit( StartCampaignAction action ) {
            setResult( new ActionPropertiesCampaign<StartCampaignAction>() );
        }
        
        public void visit( StopCampaignAction action ) {
            setResult( new ActionPropertiesCampaign<StopCampaignAction>() );
        }

        public void visit( ResetDialPositionAction action ) {
            // Reset dial position passes CampaignValidators.OUTBOUND_TYPES to the campaign editor,
            // unlike start and stop, which use the no-argument constructor.
            setResult( new ActionPropertiesCampaign<ResetDialPositionAction>( CampaignValidators.OUTBOUND_TYPES ) );
        }
        
        public void visit( ChangeActiveProfileAction action ) {
            setResult( new ActionPropertiesChangeProfile() );
        }
        
        public void visit( ChangeListPriorityAction action ) {
            setResult( new ActionPropertiesChangeListPriority() );
        }

        public void visit( ChangeListRatio action ) {
			setResult( new ActionPropertiesChangeListRatio() );
        }
        
        public void visit( PopupNotification action ) {
            setResult( new ActionPropertiesNotificator() );
        }
        
        public void visit( SendEmail action ) {
            setResult( new ActionPropertiesSendEmail() );
        }

        public void visit( ChangeCampaignDialingPriorityAction action )
        {
            setResult( new ActionPropertiesChangeCampaignDialingPriority() );
        }

        public void visit( ChangeCampaignDialingRatioAction action )
        {
            setResult( new ActionPropertiesChangeCampaignDialingRatio() );
        }

        public void visit( ChangeCampaignPrioritizationSettingsAction action )
        {
           setResult( new ActionPropertiesChangeCampaignPrioritizationSettings() );
        }
    }
}
