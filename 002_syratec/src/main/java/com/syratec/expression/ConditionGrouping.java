package com.syratec.expression;

/**
 * How a list of conditions is combined: all must hold, any may hold, or by a custom expression.
 */
public enum ConditionGrouping {
    ALL,
    ANY,
    /**
     * Only CUSTOM has an expression; ConditionParser accepts ALL and ANY without checking it.
     */
    CUSTOM
}
