/*
 * Property holding a String value. copy builds a new StringProperty with the same type, value and
 * enabled flag, and accept dispatches to the visitor's StringProperty overload.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.ivr.common.speechreco.BuiltinGrammar.PropertyType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents String type view of Property objects.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class StringProperty extends Property<String> {

	StringProperty() {
		super();
	}

	StringProperty(PropertyType type, String value, boolean enabled) {
		super(type, value, enabled);
	}

	/**
	 * The covariant return type lets callers get a StringProperty back without a cast.
	 */
	@Override
	public StringProperty copy() {
		return new StringProperty(getType(), getValue(), isEnabled());
	}

	@Override
	public void accept(PropertyVisitor visitor) {
		visitor.visit(this);
	}

}
