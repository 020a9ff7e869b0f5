package com.syratec.ui;

import com.syratec.util.Getter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Combo box and list renderer that shows each item as the getter's text, with an optional icon;
 * a null item shows nullText. It implements the raw renderer type, so it fits combo boxes and
 * lists of any element type, and subclasses override the method with an untyped value.
 */
@SuppressWarnings("rawtypes")
public class GettingComboBoxRenderer<T> implements ListCellRenderer {

    private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();
    private final String nullText;
    private final Getter<T, String> getter;
    private final ImageIcon icon;

    public GettingComboBoxRenderer(Getter<T, String> getter) {
        this("", getter, null);
    }

    public GettingComboBoxRenderer(String nullText, Getter<T, String> getter) {
        this(nullText, getter, null);
    }

    /**
     * @param icon shown before every item but the null one, or null for none
     */
    public GettingComboBoxRenderer(String nullText, Getter<T, String> getter, ImageIcon icon) {
        this.nullText = nullText;
        this.getter = getter;
        this.icon = icon;
        // The html.disable property makes text starting with <html> show as written instead of
        // rendered as HTML.
        delegate.putClientProperty("html.disable", Boolean.TRUE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A null item never reaches the getter, and a null nullText shows as empty text.
        Object shown = value == null ? (nullText != null ? nullText : "") : getter.get((T) value);
        Component component = delegate.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
        // Set after the delegate runs, because the delegate sets its own icon from the value on
        // each call; a null item gets no icon.
        delegate.setIcon(value == null ? null : icon);
        return component;
    }
}
