/*
 * Renders a table cell as a spinner, either a default one or one built on the model and editor of
 * a given spinner. Each call loads the cell's value, sets the selection or normal background, and
 * returns this same component.
 */
package com.syratec.ui.tables;

import java.awt.Component;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's value in a spinner, so editable spinner cells look the same before editing.
 */
public class SpinnerTableCellRenderer extends JSpinner implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public SpinnerTableCellRenderer() {
        super();
    }

    public SpinnerTableCellRenderer(JSpinner prototype) {
        // The model object is shared with the prototype, so each setValue made while rendering
        // also changes the prototype's value.
        super(prototype.getModel());
        setEditor(prototype.getEditor());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A Date value under a non-date model installs a new SpinnerDateModel once; later Date
        // cells reuse it.
        if (value instanceof Date && !(getModel() instanceof SpinnerDateModel)) {
            setModel(new SpinnerDateModel());
        }
        if (value != null) {
            setValue(value);
        }
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
