package com.syratec.sat.search;

import com.syratec.sat.AdvancedDataModel.SortField;

import java.util.Collection;
import java.util.List;

/**
 * Gives a data model the rows of one page and the number of all rows.
 *
 * @param <T> the row type
 */
public interface DataProvider<T> {

    int getRowCount();

    /**
     * Returns the rows of one page, starting at first, in the given sort order.
     */
    List<T> getItems(int first, int count, Collection<SortField> sortFields);

    /** The key of a row, which the model uses to find it again. */
    Object getKey(T item);
}
