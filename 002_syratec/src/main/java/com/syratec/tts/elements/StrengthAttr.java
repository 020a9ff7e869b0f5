/*
 * Defines the strength attribute, named "strength", which defaults to medium. It lists the five
 * StrengthAttrValue constants as its allowed values, ordered from weakest to strongest.
 */
package com.syratec.tts.elements;

import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class StrengthAttr extends Attribute {
    /**
     * Order runs from weakest to strongest.
     */
    private static final AttributeValue[] VALUES_ARRAY = new AttributeValue[]{
            StrengthAttrValue.X_WEAK,
            StrengthAttrValue.WEAK,
            StrengthAttrValue.MEDIUM,
            StrengthAttrValue.STRONG,
            StrengthAttrValue.X_STRONG
    };

    public StrengthAttr() {
        super("strength", StrengthAttrValue.MEDIUM);
    }

    /**
     * Returns a list backed by the shared array in the order given above.
     */
    public Collection<AttributeValue> getAvailableValues() {
        return Arrays.asList(VALUES_ARRAY);
    }
}
