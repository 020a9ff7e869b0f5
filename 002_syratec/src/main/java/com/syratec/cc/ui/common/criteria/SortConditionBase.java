package com.syratec.cc.ui.common.criteria;

import com.syratec.util.Logger;

/**
 * A sort condition: the field to sort by and whether the sorting is ascendant.
 */
public class SortConditionBase<Field> implements SortCondition<Field> {
	private final static Logger LOG = new Logger(SortConditionBase.class);

	/** field to sort by */
	private Field field;
	/** ascendant sorting or not */
	private boolean ascendant;

	/**
	 * constructor
	 * 
	 * @param field
	 *            field to sort by
	 * @param ascendant
	 *            true if user want ascendant sorting or false otherwise
	 */
	public SortConditionBase(Field field, boolean ascendant) {
		LOG.entering("<init>", new Object[] { field, ascendant });
		this.field = field;
		this.ascendant = ascendant;
	}

	/**
	 * return the field
	 * 
	 * @return the field
	 */
	@Override
	public Field getField() {
		return field;
	}

	/**
	 * check to see if ascendant
	 * 
	 * @return if ascendant
	 */
	@Override
	public boolean isAscendant() {
		return ascendant;
	}

	@Override
	public void setAscendant(boolean ascendant) {
		LOG.entering("setAscendant", new Object[] { ascendant });
		this.ascendant = ascendant;
	}

	@Override
	public void setField(Field field) {
		LOG.entering("setField", new Object[] { field });
		this.field = field;
	}

	/**
	 * Hash and equality cover only the field and direction, so conditions that match in both
	 * collide; the rank column depends on this.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// These are the same constants that Boolean.hashCode uses.
		result = prime * result + (ascendant ? 1231 : 1237);
		result = prime * result + ((field == null) ? 0 : field.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An instanceof test lets subclasses compare equal to this class.
		if (!(obj instanceof SortConditionBase<?>))
			return false;
		SortConditionBase<?> other = (SortConditionBase<?>) obj;
		if (ascendant != other.ascendant)
			return false;
		if (field == null) {
			if (other.field != null)
				return false;
		} else if (!field.equals(other.field))
			return false;
		return true;
	}

}
