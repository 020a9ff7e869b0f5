/*
 * Packs one search request's paging values and criteria, plus the advanced search's selected
 * filter id and conditions, into one serializable value.
 */
package com.syratec.sat.search;

import com.syratec.sat.search.advanced.AdvancedSearchBean;
import com.syratec.sat.search.advanced.Conditions;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class SearchConfig<TSearchCriteria extends Serializable> implements Serializable {
    private final int rowsPerPage;
    private final int currentPage;
    private final TSearchCriteria searchCriteria;
    private final Long dataFilterId;
    private final Conditions conditions;

    public SearchConfig(TSearchCriteria searchCriteria, AdvancedSearchBean advancedSearchBean, int rowsPerPage, int currentPage) {
        this.searchCriteria = searchCriteria;
        // With no advanced search bean, both filter id and conditions stay null; otherwise the
        // selected filter's id is cast to Long.
        this.dataFilterId = advancedSearchBean == null ? null : (Long)advancedSearchBean.getSelectedFilter().getId();
        this.conditions = advancedSearchBean == null ? null : advancedSearchBean.getConditions();
        this.rowsPerPage = rowsPerPage;
        this.currentPage = currentPage;
    }
}
