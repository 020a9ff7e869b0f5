/*
 * Model for an ordered list of sort conditions. It supports creating conditions, adding them at
 * the end or at a given index, and removing them by index or by object. It also provides the
 * selectable fields and a maximum count of sort fields. Either add method may throw
 * SortModelException.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.ui.mvc.Model;

import java.util.List;

public interface SortConditiontModel<Field> extends Model {
	SortCondition<Field> createSortCondition(Field field, boolean ascendant);

	void addSortCondition(SortCondition<Field> condition) throws SortModelException;

	void addSortCondition(SortCondition<Field> condition, int index) throws SortModelException;

	SortCondition<Field> removeSortCondition(int index);

	void removeSortCondition(SortCondition<Field> condition);

	List<? extends SortCondition<Field>> getSortConditions();

	List<Field> getSortConditionFields();

	int getMaxSortConditionFieldCount();
}
