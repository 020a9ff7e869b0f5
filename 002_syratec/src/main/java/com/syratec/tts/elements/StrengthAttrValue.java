/*
 * Defines the closed set of strength values as five shared constants, and maps their text form
 * back to a constant. Constructors are private, so only these instances exist apart from any built
 * reflectively. accept passes the value to a visitor for type-specific handling.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class StrengthAttrValue extends AttributeValue {

    /**
     * The private no-argument form delegates to the named constructor.
     */
    private StrengthAttrValue() {
        this("");
    }

    private StrengthAttrValue(String name) {
        super(name);
    }

    @Override
    public void accept(AttributeValueVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Matching is exact and case-sensitive, and the literal sits on the left so null input reaches
     * the exception instead of failing in equals. "medium" returns MEDIUM, while "Medium" or null
     * throws IllegalArgumentException.
     */
    public static StrengthAttrValue getStrengthAttrValue(String value) {
        if ("x-weak".equals(value)) {
            return X_WEAK;
        }
        if ("weak".equals(value)) {
            return WEAK;
        }
        if ("medium".equals(value)) {
            return MEDIUM;
        }
        if ("strong".equals(value)) {
            return STRONG;
        }
        if ("x-strong".equals(value)) {
            return X_STRONG;
        }
        throw new IllegalArgumentException("There is no StrengthAttrValue with value: " + value);
    }

    /**
     * The constants are declared below the lookup method, but they are initialized when the class
     * loads, before that method can be called.
     */
    public static final StrengthAttrValue X_WEAK = new StrengthAttrValue("x-weak");
    public static final StrengthAttrValue WEAK = new StrengthAttrValue("weak");
    public static final StrengthAttrValue MEDIUM = new StrengthAttrValue("medium");
    public static final StrengthAttrValue STRONG = new StrengthAttrValue("strong");
    public static final StrengthAttrValue X_STRONG = new StrengthAttrValue("x-strong");

}
