package com.syratec.ui.tables;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * Edits a cell with a spinner; the cell value is the spinner's value.
 */
public class SpinnerCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(SpinnerCellEditor.class);

    private final JSpinner spinner;

    public SpinnerCellEditor(JSpinner spinner) {
        this.spinner = spinner;
    }

    public JSpinner getSpinner() {
        return spinner;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A null value keeps the spinner's previous value.
        if (value != null) {
            spinner.setValue(value);
        }
        return spinner;
    }

    @Override
    public Object getCellEditorValue() {
        return spinner.getValue();
    }

    /**
     * Takes the typed text into the spinner first; text the spinner cannot take keeps the editor
     * open.
     */
    @Override
    public boolean stopCellEditing() {
        try {
            // Parses the typed text into the model. Without this, getCellEditorValue would return
            // the value from before the typing.
            spinner.commitEdit();
        } catch (ParseException e) {
            LOG.debug("invalid spinner text", e);
            return false;
        }
        return super.stopCellEditing();
    }
}
