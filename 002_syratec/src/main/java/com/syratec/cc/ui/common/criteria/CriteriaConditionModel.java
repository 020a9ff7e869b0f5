/*
 * Declares the operations for editing a list of criteria conditions. add and update can reject a
 * change with CriteriaModelException, which CriteriaCompoundModel throws when its distinct-field
 * limit would be exceeded.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.admin.crm.CriteriaFieldType;
import com.syratec.ui.mvc.Model;

import java.util.List;
import java.util.Set;

public interface CriteriaConditionModel<Field, Operator, Value> extends Model
{

	public CriteriaCondition<Field, Operator, Value> createCriteriaCondition(Field field, Operator operator, Value value);

	public void addCriteriaCondition(CriteriaCondition<Field, Operator, Value> condition) throws CriteriaModelException;

	public void removeCriteriaCondition(CriteriaCondition<Field, Operator, Value> condition);

	public void updateCriteriaCondition(CriteriaCondition<Field, Operator, Value> condition, CriteriaCondition<Field, Operator, Value> updated)
		throws CriteriaModelException;

	public List<? extends CriteriaCondition<Field, Operator, Value>> getCriteriaConditions();

	public List<Field> getCriteriaConditionFields();

	/**
	 * In CriteriaCompoundModel this limits the number of distinct fields, not the number of
	 * conditions.
	 */
	int getMaxCriteriaConditionFieldCount();

	Set<CriteriaFieldType> getAllowedCriteriaFieldTypes();
}
