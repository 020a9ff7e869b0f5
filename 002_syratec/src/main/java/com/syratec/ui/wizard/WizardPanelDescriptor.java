package com.syratec.ui.wizard;

import javax.swing.JComponent;

/**
 * One step of a Wizard: its identifier, name and panel, and the hooks called as the wizard moves
 * to and from it.
 */
public class WizardPanelDescriptor {

    /** Next-step identifier meaning that the wizard finishes after this step. */
    public static final String FINISH = "FINISH";

    /**
     * Key in the workflow and, as a string, the card name. A step whose identifier equals FINISH
     * cannot be reached with Next.
     */
    private final Object identifier;
    private final String name;
    private JComponent panelComponent;
    private Wizard wizard;

    public WizardPanelDescriptor(Object identifier, JComponent panelComponent, String name) {
        this.identifier = identifier;
        this.panelComponent = panelComponent;
        this.name = name;
    }

    public Object getPanelDescriptorIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public JComponent getPanelComponent() {
        return panelComponent;
    }

    /**
     * The wizard adds the component when the step is registered; a later change here does not
     * replace that card.
     */
    public void setPanelComponent(JComponent panelComponent) {
        this.panelComponent = panelComponent;
    }

    public Wizard getWizard() {
        return wizard;
    }

    /**
     * Set by Wizard.registerWizardPanel; null before.
     */
    void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Called before the panel is shown.
     */
    public void aboutToDisplayPanel() {
    }

    /**
     * Called once the panel is shown.
     */
    public void displayingPanel() {
    }

    /**
     * Called before the wizard leaves the panel.
     */
    public void aboutToHidePanel() {
    }

    /**
     * Called when the wizard is closed, finished or not, to free what the step holds.
     */
    public void release() {
    }
}
