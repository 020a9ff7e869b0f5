package com.syratec.ui.tables;

import com.syratec.util.ValueTranslator;

import javax.swing.table.TableCellRenderer;

/**
 * Column whose subclass says how to translate the row object into the shown value.
 */
public abstract class DefaultColumnDescription<TObject, TValue> extends SimpleColumnDescription<TObject, TValue> {

    private static final long serialVersionUID = 1L;

    protected DefaultColumnDescription(String title) {
        // The translator stays null. translate is abstract below, and the default renderer calls
        // this object's translate, so the subclass's version is always the one used.
        super(title, (ValueTranslator<TObject, TValue>) null);
    }

    protected DefaultColumnDescription(String title, CellEditorChoiser<TObject> choiser) {
        super(title, (ValueTranslator<TObject, TValue>) null, (TableCellRenderer) null, choiser);
    }

    @Override
    public abstract TValue translate(TObject value);
}
