package com.syratec.sat.action;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.SatEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * The bulk actions of a page: the user picks an action and items, the chosen action makes its
 * handler for the items (sorted by name), and the handler performs it.
 *
 * @param <A> the actions (an enum)
 * @param <H> the handler type
 * @param <S> the item type
 */
public class SatAction<A extends Enum<A> & SatAction.Action<H, S>, H, S> implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String MSG_SELECT_ITEMS = "Select %s(s) to perform the action on";
    static final String MSG_SELECT_ACTION = "Select an action to perform";

    private final SatEntity entity;
    private final A[] actions;
    /**
     * Transient: the functions are not serialized with the rest of the state.
     */
    private final transient Function<Set<Long>, Collection<S>> itemsSupplier;
    private final transient Function<S, Long> idGetter;
    private final transient Function<S, String> nameGetter;

    private A selectedAction;
    /**
     * Volatile so a handler set by prepare or dropped by close is seen by other threads.
     */
    private volatile H actionHandler;

    public SatAction(SatEntity entity, A[] actions, Function<Set<Long>, Collection<S>> itemsSupplier,
            Function<S, Long> idGetter, Function<S, String> nameGetter) {
        this.entity = entity;
        // Cloned here and in getActions so callers cannot change the list of actions.
        this.actions = actions.clone();
        this.itemsSupplier = itemsSupplier;
        this.idGetter = idGetter;
        this.nameGetter = nameGetter;
    }

    /** An action: makes its handler for the chosen items. */
    public interface Action<H, S> {
        H createActionHandler(List<S> items);
    }

    public A[] getActions() {
        return actions.clone();
    }

    public A getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(A selectedAction) {
        this.selectedAction = selectedAction;
    }

    /** Selects the action by its constant's name. */
    public void setSelectedActionName(String name) {
        // An unknown or null name clears the selection.
        A found = null;
        for (A action : actions) {
            if (action.name().equals(name)) {
                found = action;
            }
        }
        this.selectedAction = found;
    }

    /** The handler of the action being prepared or performed; null when none. */
    public H getActionHandler() {
        return actionHandler;
    }

    /** Makes the selected action's handler for the items of the ids (all items for null). */
    public H prepare(Set<Long> selectedIds) throws KnownException {
        // The action is checked before any items are loaded.
        if (selectedAction == null) {
            throw new KnownException(MSG_SELECT_ACTION);
        }
        // Copied so it can be sorted whatever collection the supplier returns.
        List<S> items = new ArrayList<>(itemsSupplier.apply(selectedIds));
        if (items.isEmpty()) {
            // E.g. "Select Domain(s) to perform the action on".
            throw KnownException.createFmt(MSG_SELECT_ITEMS, entity.getDisplayName());
        }
        // Case-insensitive by name, items without a name first.
        items.sort(Comparator.comparing(nameGetter, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
        actionHandler = selectedAction.createActionHandler(items);
        return actionHandler;
    }

    /** The ids of the items of a list. */
    public List<Long> getIds(Collection<S> items) {
        List<Long> ids = new ArrayList<>();
        // The ids come in the order of the items.
        items.forEach(item -> ids.add(idGetter.apply(item)));
        return ids;
    }

    /** Drops the handler (the panel was closed). */
    public void close() {
        actionHandler = null;
    }
}
