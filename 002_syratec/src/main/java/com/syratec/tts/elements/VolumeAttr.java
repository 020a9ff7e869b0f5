/*
 * Volume attribute whose value is one of the shared VolumeAttributeValue constants, MEDIUM by
 * default. When the value is DEFAULT it carries a linked VolumeFactorAttr, and toString prints
 * that factor's value instead of the keyword.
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
public class VolumeAttr extends Attribute{

    /**
     * The choices offered by getAvailableValues, in this order, with DEFAULT last.
     */
    private static final AttributeValue[] VALUES_ARRAY =
    {
        VolumeAttributeValue.SILENT,
        VolumeAttributeValue.X_SOFT,
        VolumeAttributeValue.SOFT,
        VolumeAttributeValue.MEDIUM,
        VolumeAttributeValue.LOUD,
        VolumeAttributeValue.X_LOUD,
        VolumeAttributeValue.DEFAULT
    };

	public static final String NAME = "volume";

    /**
     * Kept only while the value is DEFAULT; getLinkedAttribute creates it when first needed.
     */
    private VolumeFactorAttr factorAttr;
    
    public VolumeAttr()
    {
        super(NAME, VolumeAttributeValue.MEDIUM);
    }

    @Override
    public Collection<AttributeValue> getAvailableValues() {
        return Arrays.asList(VALUES_ARRAY);
    }

    @Override
    public boolean hasLinkedAttribute() {
        return getLinkedAttribute() != null;
    }

    @Override
    public VolumeFactorAttr getLinkedAttribute() {
        // The cast requires the value to be a VolumeAttributeValue. The test below is by identity,
        // so the value must be the shared constant and not an equal copy, which TTSSerializer
        // ensures after unmarshalling. Calling this with any other value discards the stored
        // factor, so switching away from DEFAULT and back yields a fresh VolumeFactorAttr.
        final VolumeAttributeValue attributeValue = (VolumeAttributeValue) getValue();

        if (attributeValue != VolumeAttributeValue.DEFAULT)
        {
            factorAttr = null;
            return null;
        }
        if (factorAttr == null) factorAttr = new VolumeFactorAttr();
        return factorAttr;
    }

    @Override
    public String toString() {
        
        final VolumeAttributeValue attributeValue = (VolumeAttributeValue) getValue();
        // With DEFAULT, the factor is read through getLinkedAttribute, which creates it when
        // needed.
        if (attributeValue != VolumeAttributeValue.DEFAULT) return super.toString();

        String pattern = "{0}=\"{1}\"";
        // With name volume and a factor value v, this gives volume="v".
        return MessageFormat.format(pattern, getName(), getLinkedAttribute().getValue().getValue());
    }    
}
