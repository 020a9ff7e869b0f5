/*
 * Table data source holding the sort conditions the model had at construction. Later additions or
 * removals in the model are not seen. getValues returns this same internal list each time, not a
 * copy, and the list holds the same condition objects as the model.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.ArrayList;
import java.util.List;

public class CriteriaSortDataSource<Field> extends BaseAdminTableDataSource<SortCondition<Field>> {
	private List<SortCondition<Field>> conditions;

	CriteriaSortDataSource(SortConditiontModel<Field> model) {
		List<? extends SortCondition<Field>> list = model.getSortConditions();
		// The list is sized to the model's count, and its elements are copied one by one.
		conditions = new ArrayList<SortCondition<Field>>(list.size());
		for (SortCondition<Field> condition : list) {
			this.conditions.add(condition);
		}
	}

	/**
	 * returns list of conditions
	 * 
	 * @return list of sort conditions
	 */
	@Override
	public List<SortCondition<Field>> getValues() {
		return conditions;
	}

}
