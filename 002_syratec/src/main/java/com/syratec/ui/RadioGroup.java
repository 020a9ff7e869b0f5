/*
 * Keeps a set of radio buttons, one per value, in one ButtonGroup and in sync with an Accessor in
 * both directions. A user choosing a button writes its value through accessor.set. add and update
 * select buttons from accessor.get with the updating flag raised, so that programmatic selection
 * is not written back. The insertion-ordered map decides the order of buttons in every panel.
 */
package com.syratec.ui;

import com.syratec.util.Accessor;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Radio buttons, one per value, bound to an Accessor: choosing a button sets its value, and update
 * selects the button of the value the accessor holds.
 */
public class RadioGroup<T> {

    private final Accessor<T> accessor;
    private final ButtonGroup group = new ButtonGroup();
    private final Map<T, JRadioButton> buttons = new LinkedHashMap<T, JRadioButton>();
    /**
     * True while this class itself selects a button; the item listeners ignore events then.
     */
    private boolean updating;

    public RadioGroup(Accessor<T> accessor) {
        this.accessor = accessor;
    }

    public static <T> RadioGroup<T> create(Accessor<T> accessor) {
        return new RadioGroup<T>(accessor);
    }

    public JRadioButton addButton(String text, T value) {
        return add(new JRadioButton(text), value);
    }

    public JRadioButton addButtonWithoutBorder(String text, T value) {
        return add(UIUtils.createRadioButtonWithoutBorder(text), value);
    }

    private JRadioButton add(JRadioButton button, final T value) {
        group.add(button);
        // A value added twice replaces the map entry, so getButton and the panels see only the
        // later button.
        buttons.put(value, button);
        button.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only the SELECTED event of the new button is acted on; the DESELECTED event of
                // the old one is ignored.
                if (!updating && e.getStateChange() == ItemEvent.SELECTED) {
                    accessor.set(value);
                }
            }
        });
        // The button starts selected when its value already equals the accessor's, compared
        // null-safely.
        if (equal(value, accessor.get())) {
            updating = true;
            try {
                button.setSelected(true);
            } finally {
                updating = false;
            }
        }
        return button;
    }

    public JRadioButton getButton(T value) {
        return buttons.get(value);
    }

    /**
     * The value of the selected button, or null.
     */
    public T getSelected() {
        for (Map.Entry<T, JRadioButton> entry : buttons.entrySet()) {
            if (entry.getValue().isSelected()) {
                return entry.getKey();
            }
        }
        return null;
    }

    public boolean isSelected(T value) {
        JRadioButton button = buttons.get(value);
        return button != null && button.isSelected();
    }

    /**
     * Selects the button of the accessor's value, without setting it back.
     */
    public void update() {
        T value = accessor.get();
        updating = true;
        try {
            JRadioButton button = buttons.get(value);
            if (button != null) {
                button.setSelected(true);
            } else {
                // A null value, or one without a button, leaves no button selected.
                group.clearSelection();
            }
        } finally {
            updating = false;
        }
    }

    public void setEnabled(boolean enabled) {
        for (JRadioButton button : buttons.values()) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Enables the buttons of the given values and disables the others.
     */
    public void setEnabled(Set<T> enabledValues) {
        for (Map.Entry<T, JRadioButton> entry : buttons.entrySet()) {
            // Values not in the set are disabled, so an empty set disables every button.
            entry.getValue().setEnabled(enabledValues.contains(entry.getKey()));
        }
    }

    /**
     * A panel of the buttons laid out along SwingConstants.HORIZONTAL or VERTICAL.
     */
    public JPanel createPanel(int orientation) {
        JPanel panel = new JPanel();
        // Any orientation other than HORIZONTAL gives a vertical layout.
        panel.setLayout(new BoxLayout(panel, orientation == SwingConstants.HORIZONTAL ? BoxLayout.X_AXIS
                : BoxLayout.Y_AXIS));
        // A Swing component has one parent, so building a second panel moves the buttons out of
        // the first.
        for (JRadioButton button : buttons.values()) {
            panel.add(button);
        }
        return panel;
    }

    public JPanel createPanel(String title, int orientation) {
        JPanel panel = createPanel(orientation);
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    /**
     * A panel of the buttons in a grid.
     */
    public JPanel createPanel(int rows, int columns) {
        // GridLayout takes zero for one dimension to mean as many as needed, e.g. (0, 2) gives two
        // columns; both zero throws.
        JPanel panel = new JPanel(new GridLayout(rows, columns));
        for (JRadioButton button : buttons.values()) {
            panel.add(button);
        }
        return panel;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
