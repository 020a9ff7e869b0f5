/*
 * Models the prosody rate attribute, which starts at medium and offers six choices. Only while the
 * value is default does it link a RateFactorAttr, created on demand and kept as long as the value
 * stays default. Any other value discards the factor, so switching away and back starts again from
 * factor 1.0.
 */
package com.syratec.tts.elements;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class RateAttr extends Attribute {

    private RateFactorAttr factorAttr;

    /**
     * DEFAULT comes last, so the named speeds read slowest to fastest before it.
     */
    private static final AttributeValue[] VALUES_ARRAY = 
            new AttributeValue[] {
                RateAttributeValue.X_SLOW,
                RateAttributeValue.SLOW,
                RateAttributeValue.MEDIUM,
                RateAttributeValue.FAST,
                RateAttributeValue.X_FAST,
                RateAttributeValue.DEFAULT
            };
    
    public static final String NAME = "rate";

    public RateAttr() {
        super(NAME, RateAttributeValue.MEDIUM);
    }

    @Override
    public Collection<AttributeValue> getAvailableValues() {
        return Arrays.asList(VALUES_ARRAY);
    }

    @Override
    public boolean hasLinkedAttribute() {
        // Calling getLinkedAttribute here has side effects: it creates or drops the factor,
        // depending on the current value.
        return getLinkedAttribute() != null;
    }

    @Override
    public RateFactorAttr getLinkedAttribute() {
        RateAttributeValue value = (RateAttributeValue) getValue();
        if (value != RateAttributeValue.DEFAULT) {
            // Clearing the field here means a later return to default builds a new factor at 1.0
            // and does not restore the old one.
            factorAttr = null;
            return null;
        } else {
            if (factorAttr == null) {
                factorAttr = new RateFactorAttr();
            }
            return factorAttr;
        }
    }

    @Override
    public String toString() {
        RateAttributeValue value = (RateAttributeValue) getValue();
        // For default this prints the factor, e.g. rate="1.5", creating the factor if it does
        // not exist yet.
        if (value != RateAttributeValue.DEFAULT) {
            return super.toString();
        } else {
            String nameValuePattern = "{0}=\"{1}\"";
            String result = MessageFormat.format(nameValuePattern, getName(), getLinkedAttribute().getValue()
                    .getValue());
            return result;
        }
    }
}
