package com.syratec.sat.seam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.faces.model.ListDataModel;

/**
 * A list model for a data table whose rows are found by id: the table keeps the id of a row
 * instead of its index, so a row stays the same while the list changes.
 *
 * @param <T> the row type
 */
public class IdListModel<T> extends ListDataModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final transient Function<Object, Object> idGetter;

    public IdListModel(Collection<T> items, Function<Object, Object> idGetter) {
        // The items are copied, so later changes to the caller's collection do not shift the rows.
        super(new ArrayList<>(items));
        this.idGetter = idGetter;
    }

    /** The id of the current row, or null when there is none. */
    public Object getRowKey() {
        return isRowAvailable() ? idGetter.apply(getRowData()) : null;
    }

    /** Moves to the row of that id; to no row when there is none. */
    public void setRowKey(Object key) {
        List<T> items = getItems();
        // This is a linear search; when ids repeat, the first matching row wins.
        for (int i = 0; i < items.size(); i++) {
            // A null key never matches, so it leaves the model on no row.
            if (key != null && key.equals(idGetter.apply(items.get(i)))) {
                setRowIndex(i);
                return;
            }
        }
        // Index -1 means no row, and isRowAvailable is then false.
        setRowIndex(-1);
    }

    @SuppressWarnings("unchecked")
    public List<T> getItems() {
        return (List<T>) getWrappedData();
    }
}
