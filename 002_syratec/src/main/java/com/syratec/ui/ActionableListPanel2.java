/*
 * Supplies a JList as the central component of the shared panel of optional header, component and
 * action buttons. The three shorter constructors add a fresh DefaultListModel, a false
 * useCompPrefSize, or both, and all of them end in the four-argument constructor. That constructor
 * builds the list and its renderer before initPanel lays out the panel.
 */
package com.syratec.ui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Panel of an optional header, a list, and a row of action buttons.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ActionableListPanel2 extends ActionablePanelBase {

    private static final long serialVersionUID = 1L;

    private final JList list;

    public ActionableListPanel2(String headerText, Action[] actions) {
        this(headerText, new DefaultListModel(), false, actions);
    }

    public ActionableListPanel2(String headerText, boolean useCompPrefSize, Action[] actions) {
        this(headerText, new DefaultListModel(), useCompPrefSize, actions);
    }

    public ActionableListPanel2(String headerText, ListModel model, Action[] actions) {
        this(headerText, model, false, actions);
    }

    public ActionableListPanel2(String headerText, ListModel model, boolean useCompPrefSize, Action[] actions) {
        // The final list field is set before initPanel runs, so getComponent already returns it if
        // initPanel asks for it.
        list = new JList(model);
        list.setCellRenderer(new NoHTMLListCellRenderer());
        initPanel(headerText, useCompPrefSize, actions);
    }

    public JList getList() {
        return list;
    }

    /**
     * The list's model; valid while the list holds a DefaultListModel.
     */
    public DefaultListModel getListModel() {
        // The cast throws ClassCastException when the list holds any other kind of ListModel, for
        // example one passed to the constructor.
        return (DefaultListModel) list.getModel();
    }

    @Override
    protected Component getComponent() {
        return list;
    }
}
