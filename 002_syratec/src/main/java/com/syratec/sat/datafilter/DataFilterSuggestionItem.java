/*
 * Immutable id, name and comments triple copied from a DataFilterLocal. It has Lombok getters
 * only, so nothing changes after construction.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AutoCoverage
public class DataFilterSuggestionItem {
    private final long id;
    private final String name;
    private final String comments;

    /**
     * The package-private empty form leaves id at 0 and name and comments at null.
     */
    DataFilterSuggestionItem() {
        this.id = 0;
        this.name = null;
        this.comments = null;
    }

    public DataFilterSuggestionItem(DataFilterLocal dataFilterLocal) {
        this.id = dataFilterLocal.getId();
        this.name = dataFilterLocal.getName();
        this.comments = dataFilterLocal.getComments();
    }
}
