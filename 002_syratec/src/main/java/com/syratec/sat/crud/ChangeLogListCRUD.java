package com.syratec.sat.crud;

import com.syratec.sat.ChangeLogList;

import java.io.Serializable;
import java.util.List;
import java.util.function.Supplier;

/**
 * Edits the sub-items of the item that a CRUD page edits (e.g. the RIS pairs of a WFM
 * environment). Changes go to the sub-items' change log, which the parent's handler stores
 * together with the parent.
 *
 * @param <T> the sub-item type
 */
public class ChangeLogListCRUD<T extends CRUDItem<?>> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean parentNew;
    private final ChangeLogList<T> items;
    private final transient Supplier<T> itemFactory;

    private T editingItem;
    /**
     * This is only meaningful while editingItem is set. cancel resets both.
     */
    private boolean editingNew;

    /**
     * @param parentNew whether the parent item is new (not stored yet)
     * @param items the parent's sub-items; null when there is no parent item being edited
     */
    protected ChangeLogListCRUD(boolean parentNew, ChangeLogList<T> items, Supplier<T> itemFactory) {
        this.parentNew = parentNew;
        // Without a parent, an empty log is used so getItems and the edits still work.
        this.items = items == null ? ChangeLogList.create() : items;
        this.itemFactory = itemFactory;
    }

    public boolean isParentNew() {
        return parentNew;
    }

    /** The sub-items with the changes made so far. */
    public List<T> getItems() {
        return items.getCurrent();
    }

    public T getEditingItem() {
        return editingItem;
    }

    public boolean isEditingNew() {
        return editingNew;
    }

    public void beginAdd() {
        editingItem = itemFactory.get();
        editingNew = true;
    }

    public void beginEdit(T item) {
        editingItem = item;
        editingNew = false;
    }

    /** Records the edited sub-item in the change log and ends editing it. */
    public void save() {
        // beginAdd or beginEdit must come first, since editingItem is null otherwise.
        editingItem.trimStringFields();
        // New sub-items are logged as added and existing ones as updated. The parent's handler
        // stores them later.
        if (editingNew) {
            items.add(editingItem);
        } else {
            items.update(editingItem);
        }
        // Ends the sub-item editing the same way a cancel would, after the change is recorded.
        cancel();
    }

    public void cancel() {
        editingItem = null;
        editingNew = false;
    }

    public void remove(T item) {
        items.remove(item);
    }
}
