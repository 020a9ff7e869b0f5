package com.syratec.cc.ui.common.expression;

import com.syratec.expression.ConditionGrouping;

/**
 * A list of numbered conditions and how they are combined: all of them, any of them, or by a
 * custom expression of their numbers such as "1 AND (2 OR 3)".
 */
public interface ExpressionModel {

    /**
     * Decides whether getCustomCondition is read; only the CUSTOM grouping uses the expression.
     */
    ConditionGrouping getConditionGrouping();

    void setConditionGrouping(ConditionGrouping conditionGrouping);

    /** The custom expression; used when the grouping is CUSTOM. */
    String getCustomCondition();

    /**
     * Numbers in the expression refer to conditions counted from 1.
     */
    void setCustomCondition(String customCondition);

    /** Whether the user may change the grouping. */
    boolean canChangeConditionGrouping();

    /** How many conditions there are; the expression may name 1 to this number. */
    int getConditionSize();
}
