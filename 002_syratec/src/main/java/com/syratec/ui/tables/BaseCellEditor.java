/*
 * Edits one property of a table row object through a DefaultCellEditor. The cell value handed in
 * is the whole row object, the SetterGetter pulls out the property shown in the checkbox, combo
 * box or text field, and on stop the edited value is written back into the remembered row object.
 * If the setter throws, editing stays open and a warning dialog shows the exception message.
 */
package com.syratec.ui.tables;

import com.syratec.ui.Five9OptionPane;
import com.syratec.util.Log;
import com.syratec.util.SetterGetter;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class BaseCellEditor<TObject, TValue>
        extends DefaultCellEditor {

    private static final Logger LOG = Logger.getLogger(BaseCellEditor.class);

    private final SetterGetter<TObject, TValue> setterGetter;
    /**
     * Row object of the current edit; set when the editor component is requested and cleared after
     * a successful write, so a later stop without a new edit writes nothing.
     */
    private TObject object;

    public BaseCellEditor(JCheckBox checkBox, SetterGetter<TObject, TValue> setterGetter) {
        super(checkBox);
        this.setterGetter = setterGetter;
    }
    
    public BaseCellEditor(JComboBox comboBox, SetterGetter<TObject, TValue> setterGetter) {
        super(comboBox);
        this.setterGetter = setterGetter;
    }

    public BaseCellEditor(JTextField textField, SetterGetter<TObject, TValue> setterGetter) {
        super(textField);
        this.setterGetter = setterGetter;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The incoming cell value is the row object; only the property taken from it reaches the
        // editor component.
        TObject rowValue = (TObject) value;
        TValue colValue = setterGetter.get(rowValue);
        Component result = super.getTableCellEditorComponent(table, colValue, isSelected, row, column);
        object = rowValue;
        return result;
    }

    @Override
    public boolean stopCellEditing() {
        Log.entering(LOG, this.getClass().getSimpleName(), "stopCellEditing");
        if (object != null) {
            try {
                // The editor value is cast to TValue unchecked, so a type mismatch surfaces inside
                // the setter and is handled like any setter failure.
                setterGetter.set(object, (TValue) getCellEditorValue());
            } catch (Exception e) {
                LOG.debug("setter failure", e);
                Five9OptionPane.showWarningDialog(getComponent(), e.getMessage());
                // Returning false keeps the editor open with the rejected value, and object stays
                // set so the user can correct it and stop again.
                return false;
            }
            object = null;
        }
        return super.stopCellEditing();
    }
}
