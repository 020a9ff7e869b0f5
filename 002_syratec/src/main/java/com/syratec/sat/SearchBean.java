package com.syratec.sat;

import com.syratec.sat.AdvancedDataModel.SortField;

import java.util.Collection;

/**
 * The search side of the console's pages.
 */
public final class SearchBean {

    private SearchBean() {
    }

    /**
     * Finds the items that match search criteria, one page at a time.
     *
     * @param <T> the item type
     * @param <C> the criteria type
     * @param <K> the id type
     */
    public interface Searcher<T, C, K> {

        /**
         * offset is the index of the first item, limit the most items returned; sortFields give
         * the order.
         */
        Collection<T> search(C searchCriteria, int offset, int limit, Collection<SortField> sortFields);

        int getCount(C searchCriteria);

        T searchById(K id);
    }
}
