package com.syratec.cc.ui.common;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.EjbValueUtils;

/**
 * Disposition ids sorted, filtered and offered for choosing, by their values in a storage.
 */
public final class DispositionUtils {

    private DispositionUtils() {
    }

    /** The ids of all dispositions in the storage, sorted by their values. */
    public static List<Long> getSortedDispositionIds(ReadOnlyObjectStorage<? extends PDDispositionValue> storage,
            Comparator<?> comparator) {
        return getSortedDispositionIds(storage, Collections.<Long>emptySet(), comparator);
    }

    /** The ids of the dispositions in the storage but not in exclude, sorted by their values. */
    public static List<Long> getSortedDispositionIds(ReadOnlyObjectStorage<? extends PDDispositionValue> storage,
            Collection<Long> exclude, Comparator<?> comparator) {
        List<Long> ids = new ArrayList<Long>(storage.getIDs());
        if (exclude != null) {
            // Copied into a HashSet so removeAll finds each id in constant time; a null exclude
            // removes nothing.
            ids.removeAll(new HashSet<Long>(exclude));
        }
        return sortDispositionIds(storage, ids, comparator);
    }

    /** The given ids sorted by their dispositions; ids not in the storage are left out. */
    @SuppressWarnings("unchecked")
    public static List<Long> sortDispositionIds(ReadOnlyObjectStorage<? extends PDDispositionValue> storage,
            Collection<Long> ids, Comparator<?> comparator) {
        List<PDDispositionValue> values = new ArrayList<PDDispositionValue>();
        for (Long id : ids) {
            PDDispositionValue value = storage.findById(id);
            if (value != null) {
                values.add(value);
            }
        }
        // Without a comparator the ids keep their given order, minus those missing from the
        // storage.
        if (comparator != null) {
            // The comparator must accept the storage's value type; a mismatch fails here with a
            // ClassCastException, not at compile time.
            Collections.sort(values, (Comparator<Object>) comparator);
        }
        List<Long> result = new ArrayList<Long>(values.size());
        for (PDDispositionValue value : values) {
            result.add(value.getId());
        }
        return result;
    }

    /** The ids of the system dispositions in the storage, in a collection that may be changed. */
    public static Collection<Long> getSystemDispositionIds(ReadOnlyObjectStorage<? extends PDDispositionValue> storage) {
        // A fresh, unordered set on each call; changes to it do not reach the storage.
        Collection<Long> result = new HashSet<Long>();
        for (PDDispositionValue value : storage.getValues()) {
            if (value.isSystem()) {
                result.add(value.getId());
            }
        }
        return result;
    }

    /**
     * A list of the given disposition ids, sorted by their values and shown by name with the
     * disposition icons; several can be selected.
     */
    public static JList createDispositionList(final ReadOnlyObjectStorage<? extends PDDispositionValue> storage,
            Collection<Long> ids, Comparator<?> comparator) {
        // The list holds the sorted ids as they are now; names and icons are looked up in the
        // storage each time a row is drawn.
        JList<Long> list = new JList<Long>(sortDispositionIds(storage, ids, comparator).toArray(new Long[0]));
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // An id no longer in the storage is shown as the number itself, without an icon.
                PDDispositionValue disposition = value instanceof Long ? storage.findById((Long) value) : null;
                super.getListCellRendererComponent(l, disposition == null ? value : disposition.getName(), index,
                        isSelected, cellHasFocus);
                // Full values carry their own icon; the others get the system or the normal
                // disposition icon.
                if (disposition instanceof PDDispositionFullValue) {
                    setIcon(CCImageCache.getSingleton().getIcon(EjbValueUtils.getIconResource(
                            (PDDispositionFullValue) disposition, CCImageCache.Size.SMALL, false)));
                } else if (disposition != null) {
                    setIcon(CCImageCache.getSingleton().getIcon(disposition.isSystem()
                            ? "resources/images/nodes/Disposition/16_system.png" : "resources/images/nodes/Disposition/16.png"));
                }
                return this;
            }
        });
        return list;
    }
}
