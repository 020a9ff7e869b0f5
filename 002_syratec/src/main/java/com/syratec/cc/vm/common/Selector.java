package com.syratec.cc.vm.common;

import java.io.Serializable;

/**
 * Which page of a sorted list to read: at most pageSize items, in the order of a field, after the
 * item where the previous page ended (keyset paging: the field's value and the id break ties).
 *
 * @param <F> the fields the list can be sorted by
 */
public final class Selector<F extends Enum<F>> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int pageSize;
    private final F orderBy;
    private final boolean ascending;
    private final Long afterValue;
    private final Long afterId;

    private Selector(int pageSize, F orderBy, boolean ascending, Long afterValue, Long afterId) {
        // Also guards nextPage, which keeps this size.
        if (pageSize <= 0) {
            throw new IllegalArgumentException("page size must be positive: " + pageSize);
        }
        this.pageSize = pageSize;
        this.orderBy = orderBy;
        this.ascending = ascending;
        this.afterValue = afterValue;
        this.afterId = afterId;
    }

    /** The first page. */
    public static <F extends Enum<F>> Selector<F> newInstance(int pageSize, F orderBy, boolean ascending) {
        return new Selector<F>(pageSize, orderBy, ascending, null, null);
    }

    /** The page after the item with the given sort value and id. */
    public Selector<F> nextPage(Long lastValue, Long lastId) {
        // Returns a new selector; this one is unchanged. Size, field and direction carry over, so
        // every page of a run keeps one order. For example, a page ending with value 1500 and id
        // 42 gives nextPage(1500L, 42L).
        return new Selector<F>(pageSize, orderBy, ascending, lastValue, lastId);
    }

    public int getPageSize() {
        return pageSize;
    }

    public F getOrderBy() {
        return orderBy;
    }

    public boolean isAscending() {
        return ascending;
    }

    /** The sort value of the item before this page, or null for the first page. */
    public Long getAfterValue() {
        return afterValue;
    }

    /** The id of the item before this page, or null for the first page. */
    public Long getAfterId() {
        return afterId;
    }

    @Override
    public String toString() {
        // A first page of 20 by CREATED ascending prints "Selector[CREATED asc, 20 after
        // null/null]".
        return "Selector[" + orderBy + (ascending ? " asc" : " desc") + ", " + pageSize + " after " + afterValue + "/" + afterId + "]";
    }
}
