/*
 * Defines the gender attribute, which starts as female and offers male and female, in that order,
 * through getAvailableValues.
 */
package com.syratec.tts.elements;

import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class GenderAttr extends Attribute {

    private static final AttributeValue[] VALUES_ARRAY = 
            new AttributeValue[] {
                GenderAttributeValue.MALE,
                GenderAttributeValue.FEMALE,
            };

    public static final String NAME = "gender";
    public static final GenderAttributeValue DEFAULT_VALUE = GenderAttributeValue.FEMALE;

    public GenderAttr() {
        super(NAME, DEFAULT_VALUE);
    }

    @Override
    public Collection<AttributeValue> getAvailableValues() {
        // Arrays.asList returns a fixed-size list backed by the shared static array, so adding or
        // removing entries throws.
        return Arrays.asList(VALUES_ARRAY);
    }
}
