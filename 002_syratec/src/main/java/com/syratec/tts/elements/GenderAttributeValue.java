/*
 * Provides the gender attribute values as two shared constants and maps a string back to its
 * constant. The constructors are private, so no other class can create further values.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class GenderAttributeValue extends AttributeValue {

    private GenderAttributeValue() {
        this("");
    }

    private GenderAttributeValue(String aValue) {
        super(aValue);
    }

    @Override
    public void accept(AttributeValueVisitor aVisitor) {
        aVisitor.visit(this);
    }

    public static final GenderAttributeValue MALE = new GenderAttributeValue("male");
    public static final GenderAttributeValue FEMALE = new GenderAttributeValue("female");

    /**
     * Matching is exact and case-sensitive: "Male", an empty string or null throws
     * IllegalArgumentException instead of returning a value.
     */
    public static GenderAttributeValue getGenderAttributeValue(String aValue) {
        if ("male".equals(aValue)) {
            return MALE;
        }
        if ("female".equals(aValue)) {
            return FEMALE;
        }
        throw new IllegalArgumentException("There is no GenderAttributeValue with value: " + aValue);
    }
}
