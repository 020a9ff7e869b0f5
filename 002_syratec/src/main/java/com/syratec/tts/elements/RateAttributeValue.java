/*
 * Supplies the six prosody rate values as shared constants and maps a string name back to its
 * constant. This lets values be compared by identity, as ProsodyElement and RateAttr do.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class RateAttributeValue extends AttributeValue {

    /**
     * Private no-args constructor with an empty value, reachable only from inside the class or by
     * reflection.
     */
    private RateAttributeValue() {
        this("");
    }

    private RateAttributeValue(String aValue) {
        super(aValue);
    }

    @Override
    public void accept(AttributeValueVisitor aVisitor) {
        aVisitor.visit(this);
    }

    /**
     * The constants are declared below this method, but it reads them only when called, after
     * class initialization has set them.
     */
    public static RateAttributeValue getRateAttributeValue(String aValue) {
        if ("default".equals(aValue)) {
            return DEFAULT;
        }
        if ("x-slow".equals(aValue)) {
            return X_SLOW;
        }
        if ("slow".equals(aValue)) {
            return SLOW;
        }
        if ("medium".equals(aValue)) {
            return MEDIUM;
        }
        if ("fast".equals(aValue)) {
            return FAST;
        }
        if ("x-fast".equals(aValue)) {
            return X_FAST;
        }
        // Names are matched exactly; for example, "X-Fast", an empty string or null reaches this
        // throw.
        throw new IllegalArgumentException("There is no RateAttributeValue with value: " + aValue);
    }

    public static final RateAttributeValue DEFAULT = new RateAttributeValue("default");
    public static final RateAttributeValue X_SLOW = new RateAttributeValue("x-slow");
    public static final RateAttributeValue SLOW =  new RateAttributeValue("slow");
    public static final RateAttributeValue MEDIUM = new RateAttributeValue("medium");
    public static final RateAttributeValue FAST =  new RateAttributeValue("fast");
    public static final RateAttributeValue X_FAST =  new RateAttributeValue("x-fast");
 
}
