/*
 * Renders every cell with one shared component, which a setter loads from the cell value. The
 * component is tinted with the table's selection or normal colours.
 */
package com.syratec.ui.tables;

import com.syratec.util.Setter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders each cell with the same component, which a setter fills from the row object, e.g. a
 * combo box showing the row's choice.
 */
public class ComponentTableCellRenderer<C extends JComponent, T> implements TableCellRenderer {

    private final C component;
    private final Setter<? super C, T> setter;

    public ComponentTableCellRenderer(C component, Setter<? super C, T> setter) {
        this.component = component;
        this.setter = setter;
    }

    public static <C extends JComponent, T> ComponentTableCellRenderer<C, T> create(C component,
            Setter<? super C, T> setter) {
        return new ComponentTableCellRenderer<C, T>(component, setter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A null cell skips the setter, so the component keeps whatever the previously rendered
        // cell put into it; only its colours are reset.
        if (value != null) {
            // The cast to T is unchecked, so a value of another type fails only inside the setter.
            setter.set(component, (T) value);
        }
        component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return component;
    }
}
