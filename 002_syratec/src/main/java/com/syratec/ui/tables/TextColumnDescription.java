package com.syratec.ui.tables;

import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Column of a text taken from the row object; it may show an icon beside the text, and it is
 * edited in place when built with a SetterGetter.
 */
public class TextColumnDescription<T> extends SimpleColumnDescription<T, String> {

    private static final long serialVersionUID = 1L;

    public TextColumnDescription(String title, Getter<T, String> getter) {
        super(title, translator(getter));
    }

    /**
     * @param iconGetter the icon shown before each row's text
     */
    public TextColumnDescription(String title, Getter<T, String> getter, Getter<T, Icon> iconGetter) {
        // The text comes from the getter, and the icon is drawn before it.
        super(title, translator(getter), renderer(getter, iconGetter));
    }

    /**
     * An editable column: the text is edited in a field of at most maxLength characters.
     *
     * @param table the table, over which the length warning is shown
     */
    public TextColumnDescription(String title, SetterGetter<T, String> setterGetter, JTable table, int maxLength) {
        // The null renderer gives the default text renderer of the translated value, and this
        // single editor serves every row.
        super(title, translator(setterGetter), (TableCellRenderer) null,
                (TableCellEditor) new BaseCellEditor<T, String>(new LimitedTextField(table, maxLength), setterGetter));
    }

    public static <T> TextColumnDescription<T> create(String title, Getter<T, String> getter) {
        return new TextColumnDescription<T>(title, getter);
    }

    /**
     * SimpleColumnDescription.compare sorts these texts ignoring case, with null texts first.
     */
    private static <T> ValueTranslator<T, String> translator(final Getter<T, String> getter) {
        return new ValueTranslator<T, String>() {
            @Override
            public String translate(T value) {
                return getter.get(value);
            }
        };
    }

    private static <T> TableCellRenderer renderer(final Getter<T, String> getter, Getter<T, Icon> iconGetter) {
        return new BaseStringTableCellRenderer<T>(iconGetter, null) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void doSetValue(T value) {
                // A null row shows an empty cell.
                setText(value == null ? "" : getter.get(value));
            }
        };
    }
}
