/*
 * Provides the three emphasis level values as shared constants built through private constructors,
 * and maps a string name back to the matching constant.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlRootElement
public class LevelAttributeValue extends AttributeValue {

    /**
     * No-args constructor with an empty value, reachable only from inside the class or by
     * reflection.
     */
    private LevelAttributeValue() {
        this("");
    }

    private LevelAttributeValue(String aValue) {
        super(aValue);
    }

    @Override
    public void accept(AttributeValueVisitor aVisitor) {
        aVisitor.visit(this);
    }

    public static final LevelAttributeValue STRONG = new LevelAttributeValue("strong");
    public static final LevelAttributeValue MODERATE = new LevelAttributeValue("moderate");
    public static final LevelAttributeValue REDUCED = new LevelAttributeValue("reduced");

    /**
     * Each name maps to one shared instance, so levels can be compared with ==. An unknown,
     * differently cased or null string throws IllegalArgumentException.
     */
    public static LevelAttributeValue getLevelAttributeValue(String aValue) {
        if ("strong".equals(aValue)) {
            return STRONG;
        }
        if ("moderate".equals(aValue)) {
            return MODERATE;
        }
        if ("reduced".equals(aValue)) {
            return REDUCED;
        }
        throw new IllegalArgumentException("There is no LevelAttributeValue with value: " + aValue);
    }
}
