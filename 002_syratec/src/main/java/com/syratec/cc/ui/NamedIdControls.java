package com.syratec.cc.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.helper.Filter;
import com.syratec.inf.interfaces.NamedIdObject;

/**
 * Combo boxes of the ids of stored objects, shown by name and sorted by name.
 */
public final class NamedIdControls {

    private NamedIdControls() {
    }

    /**
     * A combo box of the ids of the objects that pass the filter; with addNull the first item
     * is null, shown as nullText.
     */
    public static <T extends NamedIdObject<Long>> JComboBox createCombo(final ReadOnlyObjectStorage<T> storage,
            Filter<T> filter, final Icon icon, final String nullText, boolean addNull) {
        // The items are Long ids, or null when addNull is set.
        JComboBox<Long> combo = new JComboBox<Long>();
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The name is looked up on each paint, so a renamed object shows its current name
                // without a refill.
                String text = value == null ? nullText : storage.getName((Long) value);
                super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                setIcon(value == null ? null : icon);
                return this;
            }
        });
        updateCombo(combo, storage, filter, addNull);
        return combo;
    }

    /** Refills the combo box from the storage, keeping the selected id when it is still there. */
    @SuppressWarnings("unchecked")
    public static <T extends NamedIdObject<Long>> void updateCombo(JComboBox combo, ReadOnlyObjectStorage<T> storage,
            Filter<T> filter, boolean addNull) {
        // The selection is read before setModel replaces the model, which would lose it.
        Object selected = combo.getSelectedItem();
        List<Long> ids = new ArrayList<Long>();
        if (addNull) {
            ids.add(null);
        }
        // The ids come in name order, after the null entry. Ids the storage no longer finds are
        // skipped, and a null filter lets every object pass.
        for (Long id : storage.getIDsSortedByName()) {
            T value = storage.findById(id);
            if (value != null && (filter == null || filter.verify(value))) {
                ids.add(id);
            }
        }
        DefaultComboBoxModel<Long> model = new DefaultComboBoxModel<Long>(ids.toArray(new Long[0]));
        combo.setModel(model);
        // contains also matches a null selection when addNull is set. A selection that is gone
        // falls back to the first item. An empty list leaves nothing selected.
        if (ids.contains(selected)) {
            combo.setSelectedItem(selected);
        } else if (!ids.isEmpty()) {
            combo.setSelectedIndex(0);
        }
    }
}
