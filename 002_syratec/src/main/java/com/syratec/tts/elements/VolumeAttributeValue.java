/*
 * Closed set of volume keywords, each a shared constant, with a lookup from keyword string to
 * constant. Identity comparisons elsewhere, such as in VolumeAttr, depend on code holding these
 * constants rather than new copies.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VolumeAttributeValue extends AttributeValue
{

    /**
     * Private no-arg constructor for JAXB; the copies it creates are mapped back to the constants
     * by getVolumeAttributeValue.
     */
    private VolumeAttributeValue()
    {
        this("");
    }

    private VolumeAttributeValue(final String name)
    {
        super(name);
    }

    @Override
    public void accept(AttributeValueVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Case-sensitive exact match: "x-soft" gives X_SOFT, while "X-Soft", null or any unknown word
     * throws IllegalArgumentException.
     */
    public static VolumeAttributeValue getVolumeAttributeValue(final String value)
    {       
        if ("default".equals(value))
        {
            return DEFAULT;
        }
        else if ("silent".equals(value))
        {
            return SILENT;
        }
        else if ("x-soft".equals(value))
        {
            return X_SOFT;
        }
        else if ("soft".equals(value))
        {
            return SOFT;
        }
        else if ("medium".equals(value))
        {
            return MEDIUM;
        }
        else if ("loud".equals(value))
        {
            return LOUD;
        }
        else if ("x-loud".equals(value))
        {
            return X_LOUD;
        }
        else
        {
            throw new IllegalArgumentException("There is no VolumeAttributeValue with value: " + value);
        }
    }    

    /**
     * The seven shared instances that identity comparisons target; the private constructors let no
     * other code create more.
     */
    public static final VolumeAttributeValue DEFAULT = new VolumeAttributeValue("default");
    public static final VolumeAttributeValue SILENT = new VolumeAttributeValue("silent");
    public static final VolumeAttributeValue X_SOFT = new VolumeAttributeValue("x-soft");
    public static final VolumeAttributeValue SOFT = new VolumeAttributeValue("soft");
    public static final VolumeAttributeValue MEDIUM = new VolumeAttributeValue("medium");
    public static final VolumeAttributeValue LOUD = new VolumeAttributeValue("loud");
    public static final VolumeAttributeValue X_LOUD = new VolumeAttributeValue("x-loud");
}
