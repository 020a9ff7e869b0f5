/*
 * Chooses the property editor for a trigger by the trigger's concrete type at run time.
 * createValuePropertiesController has the trigger accept a shared visitor. The visitor's visit
 * method for that type stores a newly built editor, and the method returns that stored result as
 * the controller. Each of the seven trigger types the visitor handles maps to its own editor
 * class, and every call builds a fresh editor.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.helper.VisitorResult;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ValuePropertiesController;
import com.syratec.ui.mvc.ValuePropertiesPanel;

/**
 * UI for {@link Trigger}.
 * {@link Trigger} subclass specific UI is used at runtime.
 * 
 */
class TriggerPropertiesPanel extends ValuePropertiesPanel<Trigger> {
    /**
     * One visitor serves every call; it keeps only the editor from the most recent visit.
     */
    private static final Visitor VISITOR = new Visitor();

    TriggerPropertiesPanel(final EventDialogModel model) {
        super(model);
    }

    @Override
    protected ValuePropertiesController<Trigger> createValuePropertiesController(Trigger trigger,
                final AbstractMultiUsableValueDialogModel<Trigger> model) {
        // accept dispatches to the visit overload for the trigger's concrete class, which sets the
        // visitor's result.
        trigger.accept(VISITOR);
        // Read directly after accept, since the next accept replaces the stored result. The raw
        // cast adapts the editor to the controller type the dialog expects.
        return (ValuePropertiesController) VISITOR.getResult();
    }

    private static class Visitor extends VisitorResult<TriggerPropertiesController> implements TriggerVisitor {
        @Override
        public void visit(CampaignSleepingTrigger trigger) {
            setResult(new TriggerPropertiesCampaignSleeping());
        }

        @Override
        public void visit(CampaignStoppedTrigger trigger) {
            setResult(new TriggerPropertiesCampaignStopped());
        }

        @Override
        public void visit(DateAndTimeTrigger trigger) {
            setResult(new TriggerPropertiesDateTime());
        }

        @Override
        public void visit(TimeTrigger trigger) {
            setResult(new TriggerPropertiesTime());
        }

        @Override
        public void visit(DispoCountTrigger trigger) {
            setResult(new TriggerPropertiesDispoCounter());
        }

        @Override
        public void visit(ListCompletion trigger) {
            setResult(new TriggerPropertiesListCompletion());
        }

        @Override
        public void visit(CampaignOutOfNumbersTrigger trigger) {
            setResult(new TriggerPropertiesCampaignOutOfNumbers());
        }
    }
}
