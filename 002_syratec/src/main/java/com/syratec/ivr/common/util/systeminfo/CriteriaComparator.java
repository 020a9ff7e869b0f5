package com.syratec.ivr.common.util.systeminfo;

import java.util.Comparator;

/**
 * The virtual comparator for each possible data types(DataTypes) used by criteria and cursors
 */
public interface CriteriaComparator<T> extends Comparator<T> {
    /**
     * Compare two data values using "like" logic. See DB "like" operator as example.
     */
    boolean like(T left, T right);

    /**
     * Compare two data values for beginning-of-string matching.
     */
    boolean startWith(T left, T right);

    /**
     * Check whether the left value contains the right value.
     */
    boolean contain(T left, T right);

    /**
     * Compare two data values for specified ending comparison.
     */
    boolean endWith(T left, T right);
    
    /**
     * Match the left value against the right value as a regular expression.
     */
    boolean regExp(T left, T right);

    /**
     * Optionally init a context object to the comparator.
     */
    void initContext(Object context);
}
