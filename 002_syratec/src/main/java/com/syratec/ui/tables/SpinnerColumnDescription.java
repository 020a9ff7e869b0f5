/*
 * Builds a column whose cells show a property of the row object as text and edit that property in
 * a spinner. One SetterGetter is the translator used for sorting, the renderer's reader, and the
 * editor's reader and writer. The editor receives the whole row object as the cell value and shows
 * its property in the spinner. It writes the spinner's value back to the row only when editing
 * stops successfully.
 */
package com.syratec.ui.tables;

import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

import java.awt.Component;
import java.text.Format;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Column of a property edited with a spinner; the value is shown as text, in the given format
 * when there is one.
 */
public class SpinnerColumnDescription<TObject, TValue> extends SimpleColumnDescription<TObject, TValue> {

    private static final long serialVersionUID = 1L;

    public SpinnerColumnDescription(String title, JSpinner spinner, SetterGetter<TObject, TValue> setterGetter) {
        this(title, spinner, setterGetter, null);
    }

    public SpinnerColumnDescription(String title, JSpinner spinner, final SetterGetter<TObject, TValue> setterGetter,
            final Format format) {
        super(title, new ValueTranslator<TObject, TValue>() {
            @Override
            public TValue translate(TObject value) {
                return setterGetter.get(value);
            }
        }, createRenderer(setterGetter, format), new PropertySpinnerEditor<TObject, TValue>(spinner, setterGetter));
    }

    private static <T, V> TableCellRenderer createRenderer(final SetterGetter<T, V> setterGetter, final Format format) {
        return new BaseStringTableCellRenderer<T>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void doSetValue(T value) {
                V v = value == null ? null : setterGetter.get(value);
                // A null row or property prints nothing. With a format, the value goes through
                // format.format; without one, toString is used.
                setText(v == null ? "" : format != null ? format.format(v) : v.toString());
            }
        };
    }

    /**
     * Spinner editor handed the row object: it shows and stores the row's property.
     */
    private static final class PropertySpinnerEditor<T, V> extends SpinnerCellEditor {

        private static final long serialVersionUID = 1L;

        private final SetterGetter<T, V> setterGetter;
        /**
         * The row object being edited, held from the moment the editor opens until editing stops.
         */
        private T row;

        PropertySpinnerEditor(JSpinner spinner, SetterGetter<T, V> setterGetter) {
            super(spinner);
            this.setterGetter = setterGetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
                int column) {
            row = (T) value;
            // A null property reaches the superclass as null, which leaves the spinner showing its
            // previous value.
            return super.getTableCellEditorComponent(table, row == null ? null : setterGetter.get(row), isSelected,
                    rowIndex, column);
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean stopCellEditing() {
            // If the spinner cannot take the typed text, super returns false, so the row is left
            // untouched and the editor stays open.
            if (!super.stopCellEditing()) {
                return false;
            }
            if (row != null) {
                setterGetter.set(row, (V) getCellEditorValue());
                // Clearing the row means a later stop without a fresh open does not write the
                // value again.
                row = null;
            }
            return true;
        }
    }
}
