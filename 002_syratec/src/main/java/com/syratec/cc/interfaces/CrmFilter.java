/*
 * Exposes a filter's conditions, their grouping type and the expression that combines them.
 */
package com.syratec.cc.interfaces;

import com.syratec.expression.ConditionGrouping;

import java.io.Serializable;
import java.util.List;

public interface CrmFilter extends Serializable {
	
	public List<CrmCriteriaCondition> getConditions();
            
    public ConditionGrouping getGroupingType();
    
    public String getFilterExpression();
}
