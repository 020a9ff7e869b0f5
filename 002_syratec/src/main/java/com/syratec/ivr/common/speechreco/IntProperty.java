/*
 * Integer-valued grammar property that visitors dispatch on through accept; the no-argument
 * constructor serves JAXB field binding.
 */
package com.syratec.ivr.common.speechreco;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IntProperty extends Property<Integer> {
    IntProperty() {
    }

    IntProperty(BuiltinGrammar.PropertyType propertyType, Integer value, boolean enabled) {
        super(propertyType, value, enabled);
    }

    /**
     * Unboxes and reboxes the value, so copying a property whose value is null throws
     * NullPointerException.
     */
    @Override
    public IntProperty copy() {
        return new IntProperty(getType(), getValue().intValue(), isEnabled());
    }

    @Override
    public void accept(PropertyVisitor visitor) {
        visitor.visit(this);
    }
}
