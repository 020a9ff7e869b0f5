/*
 * Presents a SpeedDialValue as a named object with an id by delegating each getter and setter to
 * the wrapped value, using the code as the name. The no-arg constructor wraps a fresh value, and
 * getValue hands out that same instance, so changes made through either side are shared.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

public class SpeedDialAdapter extends NamedValue implements NamedIdObject<Long> {

	private final SpeedDialValue value;

	public SpeedDialAdapter() {
		this(new SpeedDialValue());
	}

	public SpeedDialAdapter(SpeedDialValue value) {
		this.value = value;
	}

	@Override
	public Long getId() {
		return value.getId();
	}

	public String getCode() {
		return value.getCode();
	}

	public void setCode(String code) {
		value.setCode(code);
	}

	public String getNumber() {
		return value.getNumber();
	}

	public void setNumber(String number) {
		value.setNumber(number);
	}

	public String getDescription() {
		return value.getDescription();
	}

	public void setDescription(String description) {
		value.setDescription(description);
	}

	/**
	 * Name and code are one field: setName("A1") makes getCode() return "A1".
	 */
	@Override
	public String getName() {
		return value.getCode();
	}

	public void setName(String name) {
		value.setCode(name);
	}

	public SpeedDialValue getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "SpeedDialAdapter [" + super.toString() + "]";
	}

	/**
	 * Hashes only the wrapped value, giving 31 + value.hashCode(), or 31 when it is null.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	/**
	 * Requires NamedValue's equality to hold first, then the same runtime class and equal wrapped
	 * values, where two null values count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SpeedDialAdapter other = (SpeedDialAdapter) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}
}
