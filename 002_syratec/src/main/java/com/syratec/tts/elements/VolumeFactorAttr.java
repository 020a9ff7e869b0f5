/*
 * Stores a volume factor as the decimal string of an AttributeValueBase under an empty attribute
 * name, converting between that string and Integer in the constructor, setValue and getFactor.
 * verifyValue accepts only integer strings from MIN_VALUE to MAX_VALUE, and the no-argument
 * constructor starts at MAX_VALUE.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Volume factor value class.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VolumeFactorAttr extends AbstractAttribute {
    public static final int MIN_VALUE = 1;
    public static final int MAX_VALUE = 100;
    public static final int STEP = 1;
    
    
    public VolumeFactorAttr() {
        this(Integer.valueOf(MAX_VALUE));
    }

    public VolumeFactorAttr(Integer factor) {
        // A null factor fails here with NullPointerException from toString.
        super("", new AttributeValueBase(factor.toString()));    
    }
    
    /**
     * Sets value of volume factor.
     * 
     * @param factor integer value
     */
    public void setValue(Integer factor) {
        setValue(new AttributeValueBase(factor.toString()));
    }
    
    /**
     * Gets volume factor value.
     * @return integer value of volume factor
     */
    public Integer getFactor() {
        // A stored string that is not an integer throws NumberFormatException here.
        return Integer.valueOf(getValue().getValue());
    }
    
    @Override
    protected boolean verifyValue(AttributeValue value) {
        Integer i;
        try {
            i = Integer.valueOf(value.getValue());
        } catch (NumberFormatException e) {
            return false;
        }
        // Both bounds are inclusive, so "1" and "100" pass while "0" and "101" fail.
        if (i.intValue() < MIN_VALUE || i.intValue() > MAX_VALUE) {
            return false;
        }
        return true;
    }
    
}
