/*
 * Models the say-as interpret-as attribute and lazily owns its linked format attribute. The
 * allowed values come from SayAsAttributeValue, narrowed by the variable type when one was given.
 * getLinkedAttribute creates the FormatAsAttr on its first call. From then on, hasLinkedAttribute,
 * normalize and toString all include it.
 */
package com.syratec.tts.elements;

import com.syratec.ivr.variables.Type;

import java.text.MessageFormat;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class InterpretAsAttr extends Attribute {

    public static final String NAME = "interpret-as";

    /**
     * Null when built with the no-args constructor, which makes getAvailableValues offer every
     * say-as value.
     */
    private final Type varType;
    private FormatAsAttr formatAsAttr;

    public InterpretAsAttr() {
        this((Type) null);
    }

    public InterpretAsAttr(Type varType) {
        super(NAME, SayAsAttributeValue.DEFAULT);
        this.varType = varType;
    }

    @Override
    public List<SayAsAttributeValue> getAvailableValues() {
        return (varType == null) //
            ? SayAsAttributeValue.getAttributeValues()
            : SayAsAttributeValue.getAttributeValues(varType);
    }

    @Override
    public boolean hasLinkedAttribute() {
        return formatAsAttr != null;
    }

    public boolean needToAddFormatAttrToDOMNode () {
        // Date, time and duration values keep their format out of the DOM node even when a format
        // attribute exists.
        return  formatAsAttr != null
        	&& !SayAsAttributeValue.DATE.equals(getValue())
        	&& !SayAsAttributeValue.TIME.equals(getValue())
        	&& !SayAsAttributeValue.DURATION.equals(getValue());
     }

    @Override
    public FormatAsAttr getLinkedAttribute() {
        if (formatAsAttr == null) {
            // The format attribute reads this attribute's value only once, here, so changing the
            // interpret-as value later does not reset an existing format.
            formatAsAttr = new FormatAsAttr(this);
        }
        return formatAsAttr;
    }

    public String normalize(String aValue) {
        if (formatAsAttr != null) {
            return formatAsAttr.normalize(aValue);
        }
        return aValue;
    }
    
    
    @Override
    public String toString() {
        String nameValuePattern = "{0}=\"{1}\"";
        String result = MessageFormat.format(
                nameValuePattern, 
                getName(), 
                getValue().getValue());

        if (formatAsAttr != null) {
            result = result + " " + MessageFormat.format(nameValuePattern, formatAsAttr.getName(), formatAsAttr.getValue().getValue());
        }
        return result;
    }
}
