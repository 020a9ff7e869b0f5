/*
 * Builds a column whose renderer writes the translated value as the cell text and copies that text
 * into the cell's tooltip. The full value can then be read by hovering when the column is too
 * narrow. The create factory adapts a plain Getter into the ValueTranslator that the constructor
 * expects.
 */
package com.syratec.ui.tables;

import com.syratec.util.ValueTranslator;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Column that also shows its text as the cell's tooltip, for values too long for the column.
 */
public class ToolTipColumnDescription<TObject, TValue> extends SimpleColumnDescription<TObject, TValue> {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps the getter so that every row object is passed to it unchanged.
     */
    public static <T> ToolTipColumnDescription<T, String> create(String title, final com.syratec.util.Getter<T, String> getter) {
        return new ToolTipColumnDescription<T, String>(title, new ValueTranslator<T, String>() {
            @Override
            public String translate(T value) {
                return getter.get(value);
            }
        });
    }

    public ToolTipColumnDescription(String title, final ValueTranslator<TObject, TValue> translator) {
        super(title, translator, new BaseStringTableCellRenderer<TObject>() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                // The tooltip takes whatever text the component holds once the base renderer has
                // prepared the cell.
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                        column);
                if (component instanceof JComponent) {
                    String text = getText();
                    ((JComponent) component).setToolTipText(text == null || text.isEmpty() ? null : text);
                }
                return component;
            }

            @Override
            protected void doSetValue(TObject value) {
                // A null row is never passed to the translator, and a null result becomes "", so
                // the tooltip check above sees an empty string.
                TValue translated = value == null ? null : translator.translate(value);
                setText(translated == null ? "" : translated.toString());
            }
        });
    }
}
