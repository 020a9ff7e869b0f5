package com.syratec.ui.wizard;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Moves a wizard along the steps of its workflow and keeps its buttons in step: Back returns to
 * the step the user came from, Next becomes Finish on the last step.
 */
public class WizardController {

    private final Wizard wizard;
    private final SimpleWizardWorkflow<?> workflow;
    /**
     * Identifiers of steps left with Next, latest on top; Back pops them.
     */
    private final Deque<Object> history = new ArrayDeque<Object>();

    public WizardController(Wizard wizard, SimpleWizardWorkflow<?> workflow) {
        this.wizard = wizard;
        this.workflow = workflow;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public SimpleWizardWorkflow<?> getWorkflow() {
        return workflow;
    }

    /**
     * Whether the current step may be left forwards.
     */
    protected boolean canLeave(WizardPanelDescriptor current) {
        return true;
    }

    public void nextButtonPressed() {
        WizardPanelDescriptor current = wizard.getCurrentPanelDescriptor();
        if (current == null || !canLeave(current)) {
            return;
        }
        Object next = workflow.getNext(current.getPanelDescriptorIdentifier());
        if (WizardPanelDescriptor.FINISH.equals(next)) {
            // On Finish only the current step gets aboutToHidePanel before close; Cancel skips it.
            current.aboutToHidePanel();
            wizard.close(Wizard.FINISH_RETURN_CODE);
        } else {
            // Pushed before moving so the button reset already sees Back enabled.
            history.push(current.getPanelDescriptorIdentifier());
            wizard.setCurrentPanel(next);
        }
    }

    public void backButtonPressed() {
        if (!history.isEmpty()) {
            // Back skips canLeave and pushes nothing, so repeated Back retraces the path taken.
            wizard.setCurrentPanel(history.pop());
        }
    }

    public void cancelButtonPressed() {
        wizard.close(Wizard.CANCEL_RETURN_CODE);
    }

    /**
     * Enables Back when there is a step to return to, and names Next Finish on the last step.
     */
    public void resetButtonsToPanelRules() {
        WizardPanelDescriptor current = wizard.getCurrentPanelDescriptor();
        wizard.setBackButtonEnabled(!history.isEmpty());
        // With no step shown, Next is named Finish and disabled.
        boolean last = current == null
                || WizardPanelDescriptor.FINISH.equals(workflow.getNext(current.getPanelDescriptorIdentifier()));
        wizard.setNextFinishButton(last);
        wizard.setNextFinishButtonEnabled(current != null);
    }
}
