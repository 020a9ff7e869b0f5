/*
 * Sort condition that a table edits in place: a field plus a flag for ascending or descending
 * order.
 */
package com.syratec.cc.ui.common.criteria;

public interface SortCondition<Field> {
	Field getField();

	void setField(Field field);

	boolean isAscendant();

	void setAscendant(boolean ascendant);

}
