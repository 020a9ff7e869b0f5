package com.syratec.expression;

/**
 * The operator that joins two conditions.
 */
public enum ConditionOperand {
    /**
     * Only two operators; there is no negation among them.
     */
    AND,
    OR
}
