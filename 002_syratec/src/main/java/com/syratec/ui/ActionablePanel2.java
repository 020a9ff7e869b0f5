package com.syratec.ui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Panel of an optional header, any component in a scroll pane, and a row of action buttons.
 */
public class ActionablePanel2 extends ActionablePanelBase {

    private static final long serialVersionUID = 1L;

    private final JComponent component;

    public ActionablePanel2(String headerText, JComponent component, Action[] actions) {
        // Leaves the scroll pane its usual size instead of the component's preferred size.
        this(headerText, component, false, actions);
    }

    /**
     * @param useCompPrefSize sizes the scroll pane to the component's preferred size
     */
    public ActionablePanel2(String headerText, JComponent component, boolean useCompPrefSize, Action[] actions) {
        // Assigned before initPanel, so getComponent already returns it there.
        this.component = component;
        initPanel(headerText, useCompPrefSize, actions);
    }

    @Override
    protected Component getComponent() {
        return component;
    }
}
