/*
 * Tracks row selection for a list across pages within one Seam conversation. The state is a
 * select-all mode flag plus per-id holders that act as exceptions to that mode; getSelection
 * creates each holder on first use, seeded with the current mode. getSelected turns this state
 * into items through a caller-supplied lookup. selectAll discards every holder, so it must be
 * called before the per-row changes that are meant to last.
 */
package com.syratec.sat.seam;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("allItemsSelector")
@Scope(ScopeType.CONVERSATION)
public class AllItemsSelector<TKey, TSearchItem extends IdObject<TKey>> {

    private static final Logger LOG = new Logger(AllItemsSelector.class);

    private boolean selectAll;
    private Map<TKey, SelectionHolder> selectedObjects = new HashMap<>();

    public SelectionHolder getSelection(TKey id) {
        // An id not seen before takes the current mode; for example, after selectAll(true), an
        // untouched id reads as selected.
        return selectedObjects.computeIfAbsent(id, key -> new SelectionHolder(selectAll));
    }

    public Collection<TSearchItem> getSelected(Function<Set<TKey>, Collection<TSearchItem>> searchItemsSupplier) {
        if (selectAll) {
            Set<TKey> deselectedIds = getSelectedIds(false);
            // Null asks the supplier for every item; only the ids unticked under select-all are
            // then filtered out.
            return searchItemsSupplier.apply(null).stream()
                .filter(item -> !deselectedIds.contains(item.getId()))
                .collect(Collectors.toList());
        }
        Set<TKey> selectedIds = getSelectedIds(true);
        // When nothing is ticked, the supplier is not called at all.
        return selectedIds.isEmpty() ? Collections.emptyList() : searchItemsSupplier.apply(selectedIds).stream().collect(Collectors.toList());

    }

    public void selectAll(boolean selectAll) {
        LOG.entering("selectAll", selectAll);
        this.selectAll = selectAll;
        // Holders created under the old mode would otherwise keep stale values.
        selectedObjects.clear();
    }
    
    public void selectAllOnPage(Collection<TKey> keys, boolean selected) {
        LOG.entering("setSelectAllOnPage", keys, selected);
        keys.stream().forEach(key -> getSelection(key).setSelected(selected));
    }

    public static class SelectionHolder {

        @Getter
        @Setter
        private boolean selected;

        public SelectionHolder(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Collects the ids whose holder flag equals the given value.
     */
    private Set<TKey> getSelectedIds(boolean selected) {
        return selectedObjects.entrySet().stream()
            .filter(entry -> selected == entry.getValue().isSelected())
            .map(Map.Entry::getKey)
            .collect(Collectors.toSet());
    }
}
