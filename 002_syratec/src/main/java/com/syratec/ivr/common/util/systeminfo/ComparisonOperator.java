package com.syratec.ivr.common.util.systeminfo;

/**
 * Operator enum to specify data comparison operations for building criteria.
 */
public enum ComparisonOperator{
    /**
     * The order of these constants carries no meaning; CriteriaCondition.matches picks behaviour
     * by name.
     */
    LIKE, EQUALS, NOT_EQUAL_TO, LESS_THAN, GREATER_THAN, 
                  LESS_OR_EQUAL_THAN, GREATER_OR_EQUAL_THAN,
                  CONTAINS, STARTS_WITH, ENDS_WITH, REG_EXP
}
