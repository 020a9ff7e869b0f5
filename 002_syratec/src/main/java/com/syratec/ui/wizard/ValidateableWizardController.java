package com.syratec.ui.wizard;

import com.syratec.util.Validateable;

import java.util.HashSet;
import java.util.Set;

/**
 * Wizard controller that lets a step be left forwards only when the step's own validation
 * passes, for the steps registered with addValidator.
 */
public class ValidateableWizardController extends WizardController {

    /**
     * Steps whose validation must pass before Next leaves them.
     */
    private final Set<WizardPanelDescriptor> validated = new HashSet<WizardPanelDescriptor>();

    public ValidateableWizardController(Wizard wizard, SimpleWizardWorkflow<?> workflow) {
        super(wizard, workflow);
    }

    /**
     * Has the step validated before the wizard leaves it; returns the step.
     */
    public <T extends WizardPanelDescriptor & Validateable> T addValidator(T descriptor) {
        validated.add(descriptor);
        return descriptor;
    }

    @Override
    protected boolean canLeave(WizardPanelDescriptor current) {
        // The cast holds because only addValidator adds steps, and its bound requires
        // Validateable. Validation runs only on Next; Back leaves without it.
        return !validated.contains(current) || ((Validateable) current).validate();
    }
}
