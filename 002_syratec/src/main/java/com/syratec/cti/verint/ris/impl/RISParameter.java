package com.syratec.cti.verint.ris.impl;

/**
 * One name/value query parameter of a recorder integration request.
 */
public final class RISParameter {
	private final String name;
	private final String value;

	public RISParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Name and value as given, with no escaping; a null value prints as "null".
		return name + "=" + value;
	}
}
