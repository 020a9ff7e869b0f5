/*
 * Wraps a JComboBox as the editor for one CRM field whose value is read and written through an
 * Accessor. The box is filled from the given items and shown through rendererGetter. Each
 * selection is written to the accessor at once, so updateRecord has nothing left to do.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.ui.UIUtils;
import com.syratec.util.Accessor;
import com.syratec.util.FieldAppender;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComboBox;

class CRMFieldComboBoxDescriptor implements CRMFieldDescriptor {
    private static final Logger LOG = new Logger(CRMFieldComboBoxDescriptor.class);

    private final String fieldName;
    private final JComboBox editor;
    
    final Accessor<?> fieldValueAccessor;

    public <TItem> CRMFieldComboBoxDescriptor(final String fieldName, Collection<TItem> items,
            final Accessor<TItem> fieldValueAccessor, final Getter<TItem, String>  rendererGetter) {
        this.fieldName = fieldName;
        this.fieldValueAccessor = fieldValueAccessor;

        editor = new JComboBox(new Vector<TItem>(items));
        // Selects the current value before the listener is attached, so the initial selection is
        // not written back through the accessor.
        updateEditor();
        UIUtils.setComboBoxDisplayStringGetter(editor, rendererGetter);

        editor.addItemListener(new ItemListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled; the DESELECTED event for the previous item is
                // ignored.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    LOG.trace("going to set field \"" + fieldName + "\" to \"" + e.getItem() + "\"");
                    fieldValueAccessor.set((TItem) e.getItem());
                }
            }
        });
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }
    
    @Override
    public Component getEditor() {
        return editor;
    }

    @Override
    public void updateEditor() {
        editor.getModel().setSelectedItem(fieldValueAccessor.get());
    }

    @Override
    public void updateRecord() {}

    @Override public String toString() { return FieldAppender.objectToString(this); }

}
