/*
 * Produces a new criteria condition or an edited one; CriteriaCompoundPanel implements both
 * through its abstract hooks.
 */
package com.syratec.cc.ui.common.criteria;

interface CriteriaConditionCreator<Field, Operator, Value>
{

	public CriteriaCondition<Field, Operator, Value> createCriteriaCondition();

	CriteriaCondition<Field, Operator, Value> editCriteriaCondition(CriteriaCondition<Field, Operator, Value> criteriaCondition);
}
