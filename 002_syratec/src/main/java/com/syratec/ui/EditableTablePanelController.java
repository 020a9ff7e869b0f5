/*
 * Adds row editing to the table panel controller. A mouse listener on the table turns a left
 * double click into the edit action and popup-trigger clicks into requestPopupMenu, while
 * createActions adds the edit action between add and remove. The edit action edits the single
 * selected row through the abstract edit method, selects the row that edit returns and then
 * refreshes the actions. updateActions keeps edit enabled only when exactly one row is selected
 * and the panel allows editing.
 */
package com.syratec.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Table panel with Add, Edit and Remove; a double click on a row edits it, and a right click asks
 * for the row's popup menu.
 */
public abstract class EditableTablePanelController extends TablePanelController {

    public static final String CMD_EDIT = "commandEdit";

    protected EditableTablePanelController() {
        this(null, null, false);
    }

    protected EditableTablePanelController(JTable table) {
        this(table, null, false);
    }

    protected EditableTablePanelController(JTable table, String headerText) {
        this(table, headerText, false);
    }

    protected EditableTablePanelController(JTable table, String headerText, boolean readOnly) {
        super(table, headerText, readOnly);
        getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && javax.swing.SwingUtilities.isLeftMouseButton(e)) {
                    UIAction edit = getAction(CMD_EDIT);
                    int row = getTable().rowAtPoint(e.getPoint());
                    // A double click on an editable cell is left to the table's cell editor; the
                    // action runs only for a row under the pointer while edit is enabled, and it
                    // acts on the selected row.
                    if (edit != null && edit.isEnabled() && row >= 0 && !getTable().isCellEditable(row,
                            getTable().columnAtPoint(e.getPoint()))) {
                        edit.actionPerformed(new ActionEvent(getTable(), ActionEvent.ACTION_PERFORMED, CMD_EDIT));
                    }
                }
            }

            // Both press and release are checked because platforms differ in which of the two is
            // the popup trigger.
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    int row = getTable().rowAtPoint(e.getPoint());
                    // A right click on an unselected row first selects only that row; on a row
                    // already selected, the selection is kept, including several rows.
                    if (row >= 0 && !getTable().isRowSelected(row)) {
                        selectRows(new int[] {row});
                    }
                    requestPopupMenu(row, e);
                }
            }
        });
    }

    @Override
    protected void createActions() {
        createAddAction();
        createEditAction();
        createRemoveAction();
    }

    public void createEditAction() {
        // The action is not kept here; updateActions and the mouse listener find it through
        // getAction(CMD_EDIT).
        new UIControllerAction(this, CMD_EDIT, getEditButtonCaption()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                int selected = getTable().getSelectedRow();
                if (selected >= 0) {
                    int row = edit(selected);
                    if (row >= 0) {
                        selectRows(new int[] {row});
                    }
                }
                updateActions();
            }
        };
    }

    protected String getEditButtonCaption() {
        return Strings.ACTION_EDIT;
    }

    /**
     * Edits a row; returns the row to select afterwards, or -1.
     */
    protected abstract int edit(int row);

    /**
     * Called on a right click; row is -1 outside the rows.
     */
    protected void requestPopupMenu(int row, MouseEvent e) {
    }

    protected boolean enabledEdit(int row) {
        return true;
    }

    @Override
    protected void updateActions() {
        super.updateActions();
        UIAction edit = getAction(CMD_EDIT);
        if (edit != null) {
            int[] rows = getTable().getSelectedRows();
            // For example, with two rows selected, a read-only panel or a disabled table, edit
            // stays disabled even when enabledEdit would allow it.
            edit.setEnabled(!isReadOnly() && getTable().isEnabled() && rows.length == 1 && enabledEdit(rows[0]));
        }
    }
}
