/*
 * Defines the emphasis level attribute, which starts at moderate and offers strong, moderate and
 * reduced as its choices.
 */
package com.syratec.tts.elements;

import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class LevelAttr extends Attribute {

    private static final AttributeValue[] VALUES_ARRAY = 
            new AttributeValue[] {
                LevelAttributeValue.STRONG,
                LevelAttributeValue.MODERATE,
                LevelAttributeValue.REDUCED,
            };

    public LevelAttr() {
        super("level", LevelAttributeValue.MODERATE);
    }

    @Override
    public Collection<AttributeValue> getAvailableValues() {
        // Returns a fixed-size list backed by the shared static array, ordered strongest to
        // weakest.
        return Arrays.asList(VALUES_ARRAY);
    }
}
