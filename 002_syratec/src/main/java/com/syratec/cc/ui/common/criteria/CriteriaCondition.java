package com.syratec.cc.ui.common.criteria;

/**
 * Representation of the logical expression used in WHERE part of the SELECT SQL
 * statement.
 * 
 */
public interface CriteriaCondition<Field, Operator, Value> {
	/**
	 * Return field name.
	 * 
	 * @return field name.
	 */
	public Field getField();

	/**
	 * Mutable, because the compound model updates existing conditions in place.
	 */
	public void setField(Field field);

	/**
	 * Return operator affecting the field.
	 * 
	 * @return operator instance.
	 */
	public Operator getOperator();

	public void setOperator(Operator operator);

	/**
	 * Return object representing the value int the right side of the expression.
	 * 
	 * @return value object.
	 */
	public Value getValue();

	public void setValue(Value value);

	/**
	 * Dialogs edit a copy so the original is left unchanged until the result is accepted.
	 */
	public CriteriaCondition<Field, Operator, Value> getCopy();
}
