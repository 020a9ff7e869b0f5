package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.inf.interfaces.NamedObject;

/**
 * A named value of a query: a request header, parameter or URL part, or a response variable.
 *
 * @param <T> the kind of value
 */
public abstract class QueryParameter<T> implements NamedObject {

	private final String name;
	private final T value;

	protected QueryParameter(String name, T value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Exact class comparison: a header and a URL part with the same name and value are never
		// equal.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		QueryParameter<?> other = (QueryParameter<?>) o;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		// Hash uses the name only, consistent with equals; parameters of one name with different
		// values share a hash.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
