/*
 * Adds Up and Down actions to an editable table panel that move the selected rows one place and
 * keep them selected at their new positions. Each action leaves the actual move to the subclass's
 * up or down, then reselects the shifted rows and calls updateActions. updateActions enables Up
 * only when no selected row is at the top, and Down only when none is at the bottom. Subclasses
 * can block moving particular rows through enabledMove.
 */
package com.syratec.ui;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JTable;

/**
 * Editable table panel whose rows can also be moved up and down.
 */
public abstract class OrderableTablePanelController extends EditableTablePanelController {

    public static final String CMD_UP = "commandUp";
    public static final String CMD_DOWN = "commandDown";

    protected OrderableTablePanelController() {
        this(null, null, false);
    }

    protected OrderableTablePanelController(boolean readOnly) {
        this(null, null, readOnly);
    }

    protected OrderableTablePanelController(JTable table) {
        this(table, null, false);
    }

    protected OrderableTablePanelController(JTable table, String headerText) {
        this(table, headerText, false);
    }

    protected OrderableTablePanelController(JTable table, String headerText, boolean readOnly) {
        super(table, headerText, readOnly);
    }

    @Override
    protected void createActions() {
        super.createActions();
        // The action is not kept in a field; updateActions finds it again with getAction(CMD_UP).
        new UIControllerAction(this, CMD_UP, Strings.ACTION_UP) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                int[] rows = getTable().getSelectedRows();
                // The first selected index is taken as the topmost row; for example rows {2, 3, 5}
                // move up and {1, 2, 4} are selected afterwards.
                if (rows.length > 0 && rows[0] > 0) {
                    up(rows);
                    int[] moved = new int[rows.length];
                    for (int i = 0; i < rows.length; i++) {
                        moved[i] = rows[i] - 1;
                    }
                    selectRows(moved);
                }
                updateActions();
            }
        };
        new UIControllerAction(this, CMD_DOWN, Strings.ACTION_DOWN) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                int[] rows = getTable().getSelectedRows();
                // Nothing moves if the last selected row is already the table's last row.
                if (rows.length > 0 && rows[rows.length - 1] < getTable().getRowCount() - 1) {
                    down(rows);
                    int[] moved = new int[rows.length];
                    for (int i = 0; i < rows.length; i++) {
                        moved[i] = rows[i] + 1;
                    }
                    selectRows(moved);
                }
                updateActions();
            }
        };
    }

    /**
     * Moves the given rows (sorted, none of them the first) one place up.
     */
    protected abstract void up(int[] rows);

    /**
     * Moves the given rows (sorted, none of them the last) one place down.
     */
    protected abstract void down(int[] rows);

    /**
     * Hook checked for every selected row; a single false disables both moves, and by default
     * every row may move.
     */
    protected boolean enabledMove(int row) {
        return true;
    }

    @Override
    protected void updateActions() {
        super.updateActions();
        int[] rows = getTable().getSelectedRows();
        Arrays.sort(rows);
        // With an empty selection movable is false, and short-circuiting keeps rows[0] and
        // rows[rows.length - 1] from being read.
        boolean movable = !isReadOnly() && getTable().isEnabled() && rows.length > 0;
        for (int row : rows) {
            movable &= enabledMove(row);
        }
        UIAction up = getAction(CMD_UP);
        if (up != null) {
            up.setEnabled(movable && rows[0] > 0);
        }
        UIAction down = getAction(CMD_DOWN);
        if (down != null) {
            down.setEnabled(movable && rows[rows.length - 1] < getTable().getRowCount() - 1);
        }
    }
}
