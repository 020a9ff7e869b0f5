package com.syratec.ui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JTable;

/**
 * Panel of an optional header, a table, and a row of action buttons.
 */
public class ActionableTablePanel extends ActionablePanelBase {

    private static final long serialVersionUID = 1L;

    private final JTable table;

    public ActionableTablePanel(String headerText, JTable table, Action[] actions) {
        // Assigned before initPanel, so getComponent already returns it there.
        this.table = table;
        // Unlike the other panels, this one never passes a preferred-size flag.
        initPanel(headerText, actions);
    }

    public JTable getTable() {
        return table;
    }

    @Override
    protected Component getComponent() {
        return table;
    }
}
