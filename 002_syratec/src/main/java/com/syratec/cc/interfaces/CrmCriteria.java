/*
 * A filter that also carries an ordered list of sort conditions.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.List;

public interface CrmCriteria extends CrmFilter, Serializable {

    public List<CrmSortCondition> getSortConditions();
}
