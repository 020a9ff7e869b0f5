package com.syratec.ivr.common.util.systeminfo;

/**
 * CriteriaCondition implements a simple comparison query. It consists of
 * field name, constant value and a comparison operator between field value
 * and constant. Such criteria should be used together with CriteriaComparator
 * to perform matching against concrete values.
 */
@SuppressWarnings({"unchecked"})
public final class CriteriaCondition {
    private final String fieldName;
    private final ComparisonOperator operator;
    private final CriteriaComparator comparator;
    private final DataTypes type;
    private final Object constValue;
    private final Object additionalData;

    /**
     * Create a criteria condition with given search value.
     */
    public CriteriaCondition(String fieldName, ComparisonOperator operator, DataTypes type, Object constValue) {
        this(fieldName, operator, type, constValue, null, null);
    }

    /**
     * Create a criteria condition with given search value and additional data.
     * Optionally create a new comparator context object to be used during matching.
     */
    public CriteriaCondition(String fieldName, ComparisonOperator operator, DataTypes type, Object constValue, Object additionalData, Object comparatorContext) {
        this.type = type;
        // Each condition gets its own comparator from its data type, so one context such as a
        // TimeZone cannot reach other conditions.
        comparator = type.getUtility().createCriteriaComparator();
        comparator.initContext(comparatorContext);
        this.fieldName = fieldName;
        this.operator = operator;
        this.constValue = constValue;
        this.additionalData = additionalData;
    }

    /**
     * Return field name of the condition.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Return search value of the condition.
     */
    public Object getValue() {
        return constValue;
    }
    /**
     * Return additional data of the condition.
     */
    public Object getAdditionalData() {
        return additionalData;
    }

    /**
     * Perform a match if given field value satisfies the search criteria.
     */
    public boolean matches(Object fieldValue) {
        // A null on either side fails every operator except NOT_EQUAL_TO, which then matches; a
        // null field is therefore "not equal" even to a null constant.
        if (fieldValue == null || constValue == null) {
            switch (operator) {
                case NOT_EQUAL_TO:
                    return true;
                default:
                    return false;
            }
        }
        switch (operator) {
            case NOT_EQUAL_TO:
                // The comparator is raw, so a constValue of the wrong type only fails here, as a
                // ClassCastException.
                return comparator.compare(fieldValue, constValue) != 0;
            case LIKE:
                return comparator.like(fieldValue, constValue);
            case EQUALS:
                return comparator.compare(fieldValue, constValue) == 0;
            case LESS_THAN:
                return comparator.compare(fieldValue, constValue) < 0;
            case GREATER_THAN:
                return comparator.compare(fieldValue, constValue) > 0;
            case LESS_OR_EQUAL_THAN:
                return comparator.compare(fieldValue, constValue) <= 0;
            case GREATER_OR_EQUAL_THAN:
                return comparator.compare(fieldValue, constValue) >= 0;
            case STARTS_WITH:
                return comparator.startWith(fieldValue, constValue);
            case CONTAINS:
                return comparator.contain(fieldValue, constValue);
            case ENDS_WITH:
                return comparator.endWith(fieldValue, constValue);
            case REG_EXP:
                return comparator.regExp(fieldValue, constValue);
            default:
                // Reached only if an operator is added to ComparisonOperator without a case here.
                throw new IllegalStateException("Unexpected operation " + operator);
        }
    }
}
