package com.syratec.ui;

import com.syratec.util.Getter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Combo box and list renderer that shows each item as the getter's text; a null item shows
 * nullText, and an optional second getter gives the tooltip.
 */
public class GettingComboBoxRenderer<T> implements ListCellRenderer<T> {

    private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();
    private final String nullText;
    private final Getter<T, String> getter;
    private final Getter<T, String> toolTipGetter;

    public GettingComboBoxRenderer(Getter<T, String> getter) {
        this("", getter, null);
    }

    public GettingComboBoxRenderer(String nullText, Getter<T, String> getter) {
        this(nullText, getter, null);
    }

    public GettingComboBoxRenderer(String nullText, Getter<T, String> getter, Getter<T, String> toolTipGetter) {
        this.nullText = nullText;
        this.getter = getter;
        this.toolTipGetter = toolTipGetter;
        delegate.putClientProperty("html.disable", Boolean.TRUE);
    }

    /**
     * Takes a raw list and an untyped value, so combo boxes of any element type can use it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object shown = value == null ? (nullText != null ? nullText : "") : getter.get((T) value);
        Component component = delegate.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
        delegate.setToolTipText(value == null || toolTipGetter == null ? null : toolTipGetter.get((T) value));
        return component;
    }
}
