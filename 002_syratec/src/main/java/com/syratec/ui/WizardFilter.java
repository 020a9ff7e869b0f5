package com.syratec.ui;

/**
 * Told about the moves of a WizardDialog, and may stop them.
 */
public interface WizardFilter {

    /**
     * Called on every shown step, including the reset to step 0 each time a step is added.
     */
    void onWizardStepChanged(int currentStep);

    void onWizardCanceled();

    /**
     * Whether the wizard may finish.
     */
    boolean onWizardFinished();

    /**
     * The step to go to from the current one, or -1 to stay.
     */
    int onWizardNext(int currentStep);
}
