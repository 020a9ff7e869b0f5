/*
 * Makes a JList behave like a column of check boxes. A custom selection model turns each
 * single-index selection request into a toggle. The renderer paints every cell with one shared
 * JCheckBox, ticked when its row is selected. The list's selection model is therefore the record
 * of what is ticked, and callers read it through getSelectionModel.
 */
package com.syratec.ui;

import java.awt.Component;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * A list shown as check boxes: a click ticks or clears an item without clearing the others.
 */
public class CheckListController {

    private final JList<Object> list = new JList<Object>();

    public CheckListController() {
        list.setSelectionModel(new DefaultListSelectionModel() {
            private static final long serialVersionUID = 1L;

            @Override
            public void setSelectionInterval(int index0, int index1) {
                // A click toggles the item instead of replacing the selection.
                if (index0 == index1 && isSelectedIndex(index0)) {
                    // Clicking a ticked row asks for the interval (i, i), which is already
                    // selected, so it is removed. Clicking row 3 when it is ticked clears row 3
                    // and only row 3.
                    super.removeSelectionInterval(index0, index1);
                } else {
                    // Ranges such as a shift-click over rows 2..5 are always added and never
                    // toggled, so a range never clears the ticks already set.
                    super.addSelectionInterval(index0, index1);
                }
            }
        });
        // Multiple-interval mode is needed so that each added row or range keeps the earlier
        // ticks.
        list.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new ListCellRenderer<Object>() {
            // One check box is reused for every cell, so each call resets its text, tick, colours
            // and enabled state before returning it.
            private final JCheckBox box = new JCheckBox();

            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // A null item is shown with empty text.
                box.setText(value == null ? "" : value.toString());
                box.setSelected(isSelected);
                box.setBackground(l.getBackground());
                box.setForeground(l.getForeground());
                box.setEnabled(l.isEnabled());
                return box;
            }
        });
    }

    public JList<Object> getList() {
        return list;
    }

    public ListSelectionModel getSelectionModel() {
        return list.getSelectionModel();
    }
}
