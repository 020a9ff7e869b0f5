/*
 * Defines the store that CriteriaCompoundModel reads from in its constructor and writes back to in
 * save(): the grouping, the custom expression, the criteria conditions and the sort conditions.
 * The field getters give the fields offered for filtering and for sorting.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.expression.ConditionGrouping;

import java.util.List;

public interface CriteriaCompoundManager<Field, Operator, Value>
{
	public ConditionGrouping getConditionGrouping();

	void setConditionGrouping(ConditionGrouping conditionGrouping);

	public String getConditionExpression();

	void setConditionExpression(String customCondition);

	public List<Field> getCriteriaConditionFields();

	public List<? extends CriteriaCondition<Field, Operator, Value>> getCriteriaConditions();

	void setCriteriaConditions(List<? extends CriteriaCondition<Field, Operator, Value>> conditions);

	public List<Field> getSortConditionFields();

	public List<? extends SortCondition<Field>> getSortConditions();

	public void setSortConditions(List<? extends SortCondition<Field>> fontConditions);
}
