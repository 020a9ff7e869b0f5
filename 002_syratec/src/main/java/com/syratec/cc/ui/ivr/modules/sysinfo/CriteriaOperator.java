/*
 * Immutable pair of a system info attribute and one comparison operator. The one-argument
 * constructor picks the attribute's first supported operator, or null when the attribute supports
 * none.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.ivr.common.util.systeminfo.ComparisonOperator;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;

import java.util.Set;

/**
 * The comparison of a system info filter condition, bound to the attribute it compares.
 */
class CriteriaOperator {
    private final SystemInfoAttr attr;
    private final ComparisonOperator comparisonOperator;

    /**
     * The first comparison the attribute supports.
     */
    CriteriaOperator(final SystemInfoAttr attr) {
        this(attr, firstSupported(attr));
    }

    CriteriaOperator(final SystemInfoAttr attr, final ComparisonOperator comparisonOperator) {
        this.attr = attr;
        this.comparisonOperator = comparisonOperator;
    }

    private static ComparisonOperator firstSupported(final SystemInfoAttr attr) {
        Set<ComparisonOperator> operators = SystemInfoModuleData.getSupportedComparisonOperators(attr);
        // "First" means first in the set's iteration order, so the default follows the kind of set
        // SystemInfoModuleData returns.
        return operators.isEmpty() ? null : operators.iterator().next();
    }

    public SystemInfoAttr getAttr() {
        return attr;
    }

    public ComparisonOperator getComparisonOperator() {
        return comparisonOperator;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CriteriaOperator)) {
            return false;
        }
        CriteriaOperator other = (CriteriaOperator) o;
        // Both fields are compared by reference; hashCode combines the same two fields and counts
        // null as 0.
        return attr == other.attr && comparisonOperator == other.comparisonOperator;
    }

    @Override
    public int hashCode() {
        return (attr == null ? 0 : attr.hashCode()) * 31 + (comparisonOperator == null ? 0 : comparisonOperator.hashCode());
    }

    @Override
    public String toString() {
        // Attribute and operator separated by a space, with "null" for a missing one.
        return attr + " " + comparisonOperator;
    }
}
