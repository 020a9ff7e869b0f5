/*
 * Holds the format sub-attribute tied to a say-as interpret-as attribute. The linking constructor
 * records the parent's value name and preselects that value's default sub-value.
 * getAvailableValues resolves the parent name back to a value and lists its sub-values. normalize
 * hands text to SayAsTextNormalizer together with the current format.
 */
package com.syratec.tts.elements;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class FormatAsAttr extends Attribute {

    /**
     * Name of the parent interpret-as value, kept as a string; it stays null when only the no-args
     * constructor ran.
     */
    private String parentAttributeValue;

    /*
     * Every Attribute subclass should contain no-args package _private_
     * constructor for JAXB. It's forbidden to call this constructor from
     * application code.
     */
    FormatAsAttr() {
        super("format", SayAsAttributeValue.NA);
    }

    FormatAsAttr(InterpretAsAttr archor) {
        this();
        SayAsAttributeValue parentValue = (SayAsAttributeValue) archor.getValue();
        parentAttributeValue = parentValue.getValue();
        if (parentValue.getDefaultSubValue() != null) {
            setValue(parentValue.getDefaultSubValue());
        }
    }

    @Override
    public List<SayAsAttributeValue> getAvailableValues() {
        SayAsAttributeValue workingAttributeValue;
        // Without a recorded parent, the current value itself is asked for its sub-values.
        if (parentAttributeValue == null) {
            workingAttributeValue = (SayAsAttributeValue) getValue();
        } else {
            workingAttributeValue = SayAsAttributeValue
                .getSayAsAttributeValue(parentAttributeValue);
        }
        return workingAttributeValue.getSubAttributeValues();
    }

    public String normalize(String aValue) {
        return SayAsTextNormalizer.normalize(aValue, getValue());
    }
}
