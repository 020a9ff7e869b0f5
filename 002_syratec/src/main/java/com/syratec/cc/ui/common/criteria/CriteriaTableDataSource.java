/*
 * Table data source that reads the criteria conditions live from the model each time it is asked.
 * Because of this, model changes show up after the table refreshes.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.ArrayList;
import java.util.List;

public class CriteriaTableDataSource<Field, Operator, Value> extends
		BaseAdminTableDataSource<CriteriaCondition<Field, Operator, Value>> {
	private final CriteriaConditionModel<Field, Operator, Value> model;

	public CriteriaTableDataSource(CriteriaConditionModel<Field, Operator, Value> model) {
		this.model = model;
	}

	/**
	 * returns list of conditions
	 * 
	 * @return copy of the model's criteria conditions
	 */
	@Override
	public List<CriteriaCondition<Field, Operator, Value>> getValues() {
		List<? extends CriteriaCondition<Field, Operator, Value>> conditions = model.getCriteriaConditions();
		// Each call returns a new list, so callers can change it without changing the model's
		// list. The condition objects themselves are shared.
		List<CriteriaCondition<Field, Operator, Value>> list = new ArrayList<CriteriaCondition<Field, Operator, Value>>(
				conditions.size());
		for (CriteriaCondition<Field, Operator, Value> condition : conditions) {
			list.add(condition);
		}
		return list;
	}

}
