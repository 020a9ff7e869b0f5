/*
 * Column description for a Boolean property of T, drawn by BooleanTableCellRenderer. Built from a
 * plain getter it has no editor and is read-only; built from a SetterGetter it is editable through
 * BooleanCellEditorEx.
 */
package com.syratec.ui.tables;

import com.syratec.util.Getter;
import com.syratec.util.GetterTranslator;
import com.syratec.util.SetterGetter;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class BooleanColumnDescription<T>
    extends SimpleColumnDescription<T, Boolean> {

    public static <T> BooleanColumnDescription<T> create(String title, Getter<T, Boolean> getter) {

        return new BooleanColumnDescription<T>(title, getter);
    }

    public BooleanColumnDescription(final String title, final Getter<T, Boolean> getter) {

        // The null editor makes every cell in this column read-only.
        this(title, getter, new BooleanTableCellRenderer(getter), null);
    }

    public BooleanColumnDescription(final String title, final SetterGetter<T, Boolean> setterGetter) {

        // The same SetterGetter serves as both the editor's getter and its setter.
        this(title, setterGetter, new BooleanTableCellRenderer(setterGetter), new BooleanCellEditorEx<T>(setterGetter,
                setterGetter));
    }

    protected BooleanColumnDescription(String title, Getter<T, Boolean> getter, TableCellRenderer renderer,
            TableCellEditor editor) {

        // The getter is wrapped as a translator for the superclass.
        super(title, GetterTranslator.create(getter), renderer, editor);
    }
}
