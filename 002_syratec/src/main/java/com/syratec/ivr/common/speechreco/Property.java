/*
 * Holds one named grammar setting as a typed value plus an enabled flag. The createProperty
 * overloads pick a subclass for each kind of value, and each subclass supplies its own copying and
 * visitor dispatch. With field access, JAXB binds the type, value and enabled fields directly.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.ivr.common.speechreco.BuiltinGrammar.PropertyType;
import com.syratec.ivr.common.speechreco.MultiListProperty.ListWrapper;

import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Behaves like a wrapper around data parameters of {@link BuiltinGrammar} class instances. This approach gives such benefits as 
 * enabled/disabled settings and creates enhanced tool to manipulate the source data contained in {@link BuiltinGrammar}.
 * 
 * Static factory methods {@code createProperty} are provided to create the concrete property types.
 * @param <T> the type of the generic value
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class Property<T> {

	PropertyType type;

	/**
	 * Uses natural order when the first value is Comparable, otherwise compares the toString text;
	 * both arguments must be non-null.
	 */
	protected static final class ValueComparator<T> implements Comparator<T> {
		@Override
		public int compare(T o1, T o2) {
			if (o1 instanceof Comparable) {
				@SuppressWarnings("unchecked")
				Comparable<T> comparable1 = (Comparable<T>) o1;
				Comparable<T> comparable2 = (Comparable<T>) o2;
				return comparable1.compareTo((T) comparable2);
			} else {
				return o1.toString().compareTo(o2.toString());
			}
		}
	}

	private T value;
	private boolean enabled = true;

	protected Property() {
		// empty
	}

	protected Property(PropertyType type, T value, boolean enabled) {
		this.type = type;
		this.value = value;
		this.enabled = enabled;
	}

	protected Property(Property<T> other) {
		// Shares the other property's value reference instead of cloning it.
		this(other.getType(), other.getValue(), other.isEnabled());
	}

	public PropertyType getType() {
		return type;
	}

	/**
	 * Delegates to the type, so a property built with the no-argument constructor needs its type
	 * set before this is called.
	 */
	public String getName() {
		return type.getName();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public String valueAsString() {
		// Requires a non-null value; toString has the same requirement because it calls
		// value.getClass().
		return value.toString();
	}

	public abstract Property<T> copy();

	public abstract void accept(PropertyVisitor visitor);

	@Override
	public String toString() {
		return "Property: " + getName() + ", type = " + type + ",enabled = " + enabled + ", value = " + value + " (" + value.getClass() + ")";
	}

	/**
	 * The overload is chosen by the static argument types. A single String, Double or Integer
	 * gives a scalar property. A list with one selected item gives a ListProperty. A list with a
	 * list of selected items gives a MultiListProperty whose value is a ListWrapper.
	 */
	static Property<String> createProperty(PropertyType type, String value, boolean enabled) {
		return new StringProperty(type, value, enabled);
	}

	static Property<Double> createProperty(PropertyType type, Double value, boolean enabled) {
		return new DoubleProperty(type, value, enabled);
	}

	static Property<Integer> createProperty(PropertyType type, Integer value, boolean enabled) {
		return new IntProperty(type, value, enabled);
	}

	static <T extends Comparable<T>> Property<T> createProperty(PropertyType type, List<T> list, T value, boolean enabled) {
		return new ListProperty<T>(type, list, value, enabled);
	}

	static <T extends Comparable<T>> Property<ListWrapper<T>> createProperty(PropertyType type, List<T> list, List<T> value, boolean enabled) {
		return new MultiListProperty<T>(type, list, value, enabled);
	}

}
