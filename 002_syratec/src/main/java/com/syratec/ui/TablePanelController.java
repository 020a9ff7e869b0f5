package com.syratec.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.syratec.ui.tables.Five9Table;

/**
 * Controller of a table with Add and Remove buttons below it; subclasses say what adding and
 * removing rows does.
 */
public abstract class TablePanelController extends UIController {

    /**
     * These commands are the keys under which the actions are kept in UIController, and getAction
     * and getButton look them up by these keys.
     */
    public static final String CMD_ADD = "commandAdd";
    public static final String CMD_REMOVE = "commandRemove";

    /**
     * Refusal of an operation on the selected rows; its message is shown to the user.
     */
    public static class TablePanelControllerException extends Exception {

        private static final long serialVersionUID = 1L;

        public TablePanelControllerException(String message) {
            super(message);
        }
    }

    private final JTable table;
    private final String headerText;
    private final boolean readOnly;
    private ActionableTablePanel panel;

    protected TablePanelController() {
        this(null, null, false);
    }

    protected TablePanelController(JTable table) {
        this(table, null, false);
    }

    protected TablePanelController(JTable table, String headerText) {
        this(table, headerText, false);
    }

    /**
     * @param table the table, or null for a new one
     * @param readOnly disables every action
     */
    protected TablePanelController(JTable table, String headerText, boolean readOnly) {
        // A null table is replaced by a new Five9Table, so getTable never returns null.
        this.table = table != null ? table : new Five9Table();
        this.headerText = headerText;
        this.readOnly = readOnly;
        // The listener is added here, in the constructor, so the buttons follow every selection
        // change from the start. Adjusting events, sent while a selection is being dragged, are
        // skipped, so the actions are recomputed once per finished change.
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    updateActions();
                }
            }
        });
    }

    /**
     * Whether the panel may be closed now; a subclass may ask about unsaved changes.
     */
    public boolean canClose() {
        // The default never blocks closing; subclasses override this to refuse.
        return true;
    }

    /**
     * Changes the text above the table.
     */
    public void setHeader(String header) {
        ((ActionableTablePanel) getPanel()).updateHeader(header);
    }

    public JTable getTable() {
        return table;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Whether getPanel has built the panel, and with it the buttons.
     */
    protected boolean isPanelCreated() {
        return panel != null;
    }

    /**
     * The header, the table and the buttons; built on first use.
     */
    public JPanel getPanel() {
        // The panel is built lazily. getActions runs createActions on first use, and updateActions
        // then gives the new buttons an enabled state that matches the current selection.
        if (panel == null) {
            Collection<UIAction> actions = getActions();
            // Actions are passed in the order they were created, which is the order the controller
            // keeps them in.
            panel = new ActionableTablePanel(headerText, table, actions.toArray(new Action[actions.size()]));
            updateActions();
        }
        return panel;
    }

    /**
     * The button of the action with the command, or null when there is no such action; builds the
     * panel if it is not built yet.
     */
    public JButton getButton(String command) {
        UIAction action = getAction(command);
        // For an unknown command this returns null without building the panel; for a known one it
        // builds the panel if needed.
        return action == null ? null : ((ActionableTablePanel) getPanel()).getButton(action);
    }

    @Override
    protected void createActions() {
        // Add is created before Remove, and the controller keeps actions in creation order.
        createAddAction();
        createRemoveAction();
    }

    public void createAddAction() {
        // The new action registers itself with this controller in the UIControllerAction
        // constructor; no other reference to it is kept here.
        new UIControllerAction(this, CMD_ADD, getAddButtonCaption()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when nothing is selected, so add must accept -1. A
                // returned row of -1 leaves the selection as it is.
                int row = add(table.getSelectedRow());
                if (row >= 0) {
                    selectRows(new int[] {row});
                }
                // The actions are updated even when nothing was added, since add may have changed
                // the rows.
                updateActions();
            }
        };
    }

    public void createRemoveAction() {
        new UIControllerAction(this, CMD_REMOVE, getRemoveButtonCaption()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // These are view indexes in ascending order. A sorted or filtered table needs
                // convertRowIndexToModel before they are used against the model.
                int[] rows = table.getSelectedRows();
                if (rows.length > 0) {
                    // An open editor is cancelled before rows go away, so no editor stays on a row
                    // that the removal deletes or shifts. Its unsaved edit is discarded, not
                    // committed.
                    if (table.isEditing()) {
                        table.getCellEditor().cancelCellEditing();
                    }
                    remove(rows);
                }
                updateActions();
            }
        };
    }

    protected String getAddButtonCaption() {
        return Strings.ACTION_ADD;
    }

    protected String getRemoveButtonCaption() {
        return Strings.ACTION_REMOVE;
    }

    /**
     * Adds a row; returns the row to select, or -1.
     */
    protected abstract int add(int selectedRow);

    /**
     * Called only with a non-empty array of selected view rows.
     */
    protected abstract void remove(int[] rows);

    /**
     * Enables the actions that fit the selection.
     */
    protected void updateActions() {
        UIAction add = getAction(CMD_ADD);
        if (add != null) {
            // Add does not depend on the selection, only on the read-only flag and on whether the
            // table is enabled.
            add.setEnabled(!readOnly && table.isEnabled());
        }
        UIAction remove = getAction(CMD_REMOVE);
        if (remove != null) {
            // Remove needs at least one selected row, and every selected row must pass
            // enabledRemove; a single refusal disables it.
            boolean canRemove = !readOnly && table.isEnabled() && table.getSelectedRowCount() > 0;
            for (int row : table.getSelectedRows()) {
                canRemove &= enabledRemove(row);
            }
            remove.setEnabled(canRemove);
        }
    }

    /**
     * Hook for subclasses to protect single rows from removal; by default every row may be
     * removed.
     */
    protected boolean enabledRemove(int row) {
        return true;
    }

    /**
     * Selects the given view rows; -1 and rows past the end are skipped.
     */
    public void selectRows(int[] rows) {
        ListSelectionModel selection = table.getSelectionModel();
        // Clearing first makes the selection exactly the given rows.
        selection.clearSelection();
        for (int row : rows) {
            if (row >= 0 && row < table.getRowCount()) {
                selection.addSelectionInterval(row, row);
                // Each valid row is scrolled to in turn, so the last valid row in the array is the
                // one sure to be visible.
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
            }
        }
    }

    /**
     * The row object shown in the given view row.
     */
    public Object findRowObject(int row) {
        // This reads view column 0, so the row object must sit in the first shown column. Moving
        // the columns changes what this returns.
        return table.getValueAt(row, 0);
    }

    /**
     * The row objects of the selected rows.
     */
    public List<Object> getSelectedRowObjects() {
        List<Object> objects = new ArrayList<Object>();
        for (int row : table.getSelectedRows()) {
            objects.add(findRowObject(row));
        }
        return objects;
    }
}
