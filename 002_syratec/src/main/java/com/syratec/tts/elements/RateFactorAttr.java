/*
 * Holds a numeric speaking-rate factor, stored as a string value with one decimal place, between
 * 0.1 and 200 and defaulting to 1.0. RateAttr links it when its rate is default.
 */
package com.syratec.tts.elements;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class RateFactorAttr extends AbstractAttribute {

    public static final double MIN_VALUE = 0.1d;
    public static final double MAX_VALUE = 200d;
    public static final double DEFAULT_VALUE = 1d;
    public static final double STEP = 0.1d;

    public RateFactorAttr() {
        this(DEFAULT_VALUE);
    }

    public RateFactorAttr(Double factor) {
        super("", new AttributeValueBase(convertToString(factor)));
    }

    public void setValue(Double factor) {
        setValue(new AttributeValueBase(convertToString(factor)));
    }

    public Double getFactor() {
        return Double.valueOf(getValue().getValue());
    }

    @Override
    protected boolean verifyValue(AttributeValue value) {
        Double factorValue;
        try {
            factorValue = Double.valueOf(value.getValue());
        } catch (NumberFormatException notANumberEx) {
            return false;
        }
        // Bounds are inclusive, so 0.1 and 200 are accepted and 200.1 is rejected.
        return !(factorValue < MIN_VALUE) && !(factorValue > MAX_VALUE);
    }

    private static String convertToString(Double factor) {
        // Locale.US keeps a dot as the decimal separator so Double.valueOf can parse the string
        // back; for example, 1.26 becomes "1.3".
        return String.format(Locale.US, "%.1f", factor);
    }
}
