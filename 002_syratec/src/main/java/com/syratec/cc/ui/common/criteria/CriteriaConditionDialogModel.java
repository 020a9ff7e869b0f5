/*
 * Backs a dialog that edits one criteria condition on a private copy, so the original is left
 * untouched. createNewValue returns yet another copy, so later edits do not change a value already
 * handed out.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

public class CriteriaConditionDialogModel<Field, Operator, Value>
	extends AbstractValueDialogModel<CriteriaCondition<Field, Operator, Value>>
{
	private static final Logger LOG = new Logger(CriteriaConditionDialogModel.class);

	private CriteriaCondition<Field, Operator, Value> condition;

	public CriteriaConditionDialogModel(
		CriteriaCondition<Field, Operator, Value> original)
	{
		super(original);
		LOG.entering("<init>", original);
		condition = original.getCopy();
	}

	@Override
	protected CriteriaCondition<Field, Operator, Value> createNewValue() throws ModelException
	{
		return condition.getCopy();
	}

	public Field getField()
	{
		return condition.getField();
	}

	public void setField(Field field)
	{
		LOG.entering("setField", field);
		// A null current field throws here; only a real change fires a notification.
		if (!condition.getField().equals(field))
		{
			condition.setField(field);
			notifyListeners();
		}
	}

	public Operator getOperator()
	{
		return condition.getOperator();
	}

	public void setOperator(Operator operator)
	{
		LOG.entering("setOperator", operator);
		// Operator and value changes fire no notification, unlike setField.
		condition.setOperator(operator);
	}

	public Value getFieldValue()
	{
		return condition.getValue();
	}

	public void setFieldValue(Value value)
	{
		LOG.entering("setFieldValue", value);
		condition.setValue(value);
	}
}
