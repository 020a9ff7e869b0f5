/*
 * Property holding a Double value, with a visitor hook; copy builds a new instance with the same
 * type, enabled flag and a freshly boxed value.
 */
package com.syratec.ivr.common.speechreco;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DoubleProperty extends Property<Double> {
    DoubleProperty() {
    }

    DoubleProperty(BuiltinGrammar.PropertyType type, Double value, boolean enabled) {
        super(type, value, enabled);
    }

    @Override public DoubleProperty copy() {
        // getValue() is unboxed here, so a null value throws NullPointerException.
        return new DoubleProperty(getType(), new Double(getValue()), isEnabled());
    }

    @Override public void accept(PropertyVisitor visitor) {
        visitor.visit(this);
    }
}
