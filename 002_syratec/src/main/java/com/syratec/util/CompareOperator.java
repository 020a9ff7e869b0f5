package com.syratec.util;

/**
 * Comparison operators of search and filter conditions.
 */
public enum CompareOperator {
    /**
     * ordinal() and compareTo follow declaration order, so reordering constants changes them.
     */
    EQUALS,
    NOT_EQUAL_TO,
    LESS_THAN,
    GREATER_THAN,
    LESS_OR_EQUAL_THAN,
    GREATER_OR_EQUAL_THAN,
    LIKE,
    CONTAINS,
    DONT_CONTAINS,
    STARTS_WITH,
    ENDS_WITH,
    IS_NULL,
    IS_NOT_NULL
}
