package com.syratec.sat.seam;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The rows that the user ticked on a page, by key; the page binds each row's checkbox to
 * {@link #getSelection()}.
 *
 * @param <K> the key type
 */
@Name("selector")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class Selector<K> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Linked, so keys keep the order in which rows were first put into the map.
     */
    private final Map<K, Boolean> selection = new LinkedHashMap<>();

    public Map<K, Boolean> getSelection() {
        return selection;
    }

    /** The keys of the ticked rows. */
    public Set<K> getSelected() {
        // A new set on every call; changing it does not change the selection.
        Set<K> result = new LinkedHashSet<>();
        selection.forEach((key, selected) -> {
            // An unticked box holds FALSE and a missing value holds null; both count as not
            // selected.
            if (Boolean.TRUE.equals(selected)) {
                result.add(key);
            }
        });
        return result;
    }

    /** Ticks exactly the given rows. */
    public void setSelected(Collection<K> keys) {
        // Everything is cleared first, so a null or empty collection leaves nothing ticked.
        selection.clear();
        if (keys != null) {
            keys.forEach(key -> selection.put(key, Boolean.TRUE));
        }
    }
}
