/*
 * Describes one sort key: a field name, a direction, and the data type whose utility builds the
 * comparator that orders the values.
 */
package com.syratec.ivr.common.util.systeminfo;

public final class SortCondition {
    private final String fieldName;
    private final boolean ascend;
    private CriteriaComparator comparator;
    private final DataTypes type;

    public SortCondition(final String fieldName, final boolean ascend, final DataTypes type) {
        this(fieldName, ascend, type, null);
    }

    public SortCondition(final String fieldName, final boolean ascend, final DataTypes type,
            final Object comparatorContext) {
        this.fieldName = fieldName;
        this.ascend = ascend;
        this.type = type;
        
        // The comparator is created from the type and gets its context straight away. For time
        // values that context is cast to TimeZone, while the number and string comparators ignore
        // it. setComparator can replace the comparator later.
        this.comparator = this.type.getUtility().createCriteriaComparator();
        this.comparator.initContext(comparatorContext);
    }

    public String getFieldName() {
        return fieldName;
    }

    public CriteriaComparator getComparator() {
        return comparator;
    }

    public void setComparator(CriteriaComparator comparator) {
        this.comparator = comparator;
    }

    public boolean sortAsc() {
        return ascend;
    }

    public String toString() {
        return ascend ? "{ASCENDING by " + fieldName + "}" : "{DESCENDING by " + fieldName + "}";
    }

}
