package com.syratec.tts.elements;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is base class for attribute that just can hold predefined set of values.
 * e.g. strength attribute is defined as 'strong' | 'moderate' |'none' | 'weak'
 * Attributes like time and range are not included in this group.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AbstractAttribute extends Attribute {

    /**
     * no arg constructor for JAXBContext
     */
    public AbstractAttribute() {
    }

    /**
     * @param name
     *          attribute name
     * @param value
     *          attribute value
     */
    public AbstractAttribute(String name, AttributeValue value) {
        super(name, value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.syratec.tts.elements.Attribute#getAvailableValues()
     */
    @Override
    public Collection<? extends AttributeValue> getAvailableValues() {
        // Returning null means any value is allowed.
        return null;
    }

}
