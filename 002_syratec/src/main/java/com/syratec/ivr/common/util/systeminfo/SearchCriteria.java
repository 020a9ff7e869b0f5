/*
 * Describes a search as sort conditions, criteria conditions and a filter expression; ALL_EXPR
 * holds the string "true".
 */
package com.syratec.ivr.common.util.systeminfo;

import java.util.List;

public interface SearchCriteria {
    String ALL_EXPR = Boolean.TRUE.toString();

    List<SortCondition> getSortConditions();

    List<CriteriaCondition> getConditions();

    String getFilterExpression();
}
