/*
 * Holds one mutable condition made of a field, an operator and a value, and builds equality, hash
 * code and text from all three.
 */
package com.syratec.cc.ui.common.criteria;

import java.util.Objects;

import com.syratec.util.Logger;

public class CriteriaConditionBase<Field, Operator, Value> implements CriteriaCondition<Field, Operator, Value> {
	private final static Logger LOG = new Logger(CriteriaConditionBase.class);

	private Field field;
	private Operator operator;
	private Value value;

	public CriteriaConditionBase(Field field, Operator operator, Value value) {
		// Logs the three arguments on construction.
		LOG.entering("<init>", new Object[] { field, operator, value });
		this.field = field;
		this.operator = operator;
		this.value = value;
	}

	@Override
	public Field getField() {
		return field;
	}

	@Override
	public void setField(Field field) {
		this.field = field;
	}

	@Override
	public Operator getOperator() {
		return operator;
	}

	@Override
	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	@Override
	public Value getValue() {
		return value;
	}

	@Override
	public void setValue(Value value) {
		this.value = value;
	}

	/**
	 * A new condition with the same field, operator and value objects; the objects themselves
	 * are shared.
	 */
	@Override
	public CriteriaCondition<Field, Operator, Value> getCopy() {
		return new CriteriaConditionBase<Field, Operator, Value>(field, operator, value);
	}

	@Override
	public int hashCode() {
		// The hash follows the current values, so changing one while the condition is in a hash
		// set or is a map key leaves it under its old hash.
		return Objects.hash(field, operator, value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A subclass instance with equal field, operator and value also counts as equal, and nulls
		// compare equal to nulls.
		if (!(obj instanceof CriteriaConditionBase)) {
			return false;
		}
		CriteriaConditionBase<?, ?, ?> other = (CriteriaConditionBase<?, ?, ?>) obj;
		return Objects.equals(field, other.field) && Objects.equals(operator, other.operator)
				&& Objects.equals(value, other.value);
	}

	@Override
	public String toString() {
		// Each part uses its own toString, a null part shows as "null", and the parts are joined
		// by single spaces.
		return field + " " + operator + " " + value;
	}
}
