/*
 * Dialog model for a single autorule trigger that checks the trigger before handing it out as the
 * dialog's new value. createNewValue takes the value built by the base class and runs a shared
 * verification visitor over it. A failed check surfaces as a ModelException carrying a warning
 * message.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.CampaignTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

/**
 * Specific event dialog model. 
 */
@SuppressWarnings("serial")
class EventDialogModel extends AbstractMultiUsableValueDialogModel<Trigger> {
    private static final Logger LOG = new Logger(EventDialogModel.class);
    /**
     * The visitor keeps no state, so one instance serves every model.
     */
    private static final VerifyVisitor VISITOR = new VerifyVisitor();
    
    protected EventDialogModel(Trigger oldValue) {
        super(oldValue);
        LOG.entering("<init>", oldValue);
    }

    /** {@inheritDoc} */
    @Override protected Trigger createNewValue() throws ModelException {
        LOG.entering("createNewValue");
        Trigger trigger = super.createNewValue();
        // Validation runs on the value the base class produced; if a check fails, no new value is
        // returned.
        validateTrigger(trigger);
        return trigger;
    }

    /** {@inheritDoc} */
    @Override public Trigger getCopy(Trigger value) {
        return value.getCopy();
    }

    protected void validateTrigger(Trigger trigger) throws ModelException {
        LOG.entering("validateTrigger", trigger);
        // The visit methods declare no checked exceptions. Each failed check therefore throws an
        // IllegalArgumentException whose cause is the ModelException, and that cause is unwrapped
        // here so callers see only the ModelException.
        try {
            trigger.accept(VISITOR);
        } catch(IllegalArgumentException e) {
            throw (ModelException) e.getCause();
        }
    }

    private static class VerifyVisitor implements TriggerVisitor {
        @Override public void visit(CampaignSleepingTrigger trigger) {
            verifyCampaignAction(trigger);
        }
        @Override public void visit(CampaignStoppedTrigger trigger) {
            verifyCampaignAction(trigger);
        }
        /**
         * Date-and-time triggers pass without any check.
         */
        @Override public void visit(DateAndTimeTrigger trigger) {
        }
        @Override public void visit(TimeTrigger trigger) {
            // Days are numbered 1 to 7. The trigger passes as soon as one day is set, and fails
            // only when none of the seven is.
            for(int day = 1; day <= 7; day++) {
                if(trigger.isDaySet(day)) {
                    return;
                }
            }
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_NONE_DAY_SELECTED));
        }
        @Override public void visit(DispoCountTrigger trigger) {
            // The campaign is checked first, so a trigger missing both a campaign and a
            // disposition reports the campaign warning.
            verifyCampaignAction(trigger);            
            if(trigger.getDispoId() == DispoCountTrigger.NOT_SELECTED_DISPO) {
                throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_DISPOSITION_NOT_SELECTED));                
            }
        }
        @Override public void visit(ListCompletion trigger) {
            verifyCampaignAction(trigger);
            if (trigger.getListId() == ListCompletion.NOT_SELECTED_LIST) {
                throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_LIST_NOT_SELECTED));
            }
        }
        @Override public void visit(CampaignOutOfNumbersTrigger trigger) {
            verifyCampaignAction(trigger);
        }
        /**
         * Shared by every campaign-based trigger: it fails when the campaign id still equals the
         * not-selected marker.
         */
        private void verifyCampaignAction(CampaignTrigger trigger) {
            if(trigger.getCampaignId() == CampaignTrigger.NOT_SELECTED_CAMPAIGN) {
                throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_CAMPAIGN_NOT_SELECTED));
            }
        }
    }
}
