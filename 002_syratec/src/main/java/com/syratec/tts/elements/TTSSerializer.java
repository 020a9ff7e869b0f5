/*
 * Turns SSML-style Element trees into compressed text and back, using one JAXB context shared by
 * all calls. marshall writes formatted XML and passes the bytes to Compression.compressBase64.
 * unmarshall reverses that, then runs afterUnmarshalling, which first swaps deserialized attribute
 * values for the shared constants and then restores each child's parent link. Both steps matter to
 * later code: attribute checks compare values by identity, and TextElement only normalizes its
 * text when its parent is a SayAsElement. The class is a singleton reached through getInstance.
 */
package com.syratec.tts.elements;

import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Value;
import com.syratec.jaxb.CompressedMarshaller;
import com.syratec.jaxb.JaxbSerializerBase;
import com.syratec.util.Compression;
import com.syratec.util.CompressionException;
import com.syratec.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Level;

/**
 * Serializes elements and base64 compresses the results.
 */
public class TTSSerializer extends JaxbSerializerBase<Element>
{
    private static final Logger LOG = new Logger(TTSSerializer.class);

    /**
     * Built on first use by createContext, then reused for every marshaller and unmarshaller.
     */
    private static JAXBContext CONTEXT;

    /**
     * Single instance; the private constructor keeps callers on getInstance.
     */
    private static TTSSerializer INSTANCE = new TTSSerializer();

    public static TTSSerializer getInstance()
    {
        return INSTANCE;
    }

    private TTSSerializer()
    {
        // Passes CompressedMarshaller to the base class, but marshall and unmarshall below are
        // overridden and call Compression themselves.
        super(CompressedMarshaller.getInstance());
    }

    @Override
    public String marshall(Element object) throws JAXBException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A new Marshaller comes from the shared context on each call. Formatted output adds line
        // breaks and indentation before compression.
        Marshaller marshaller = getContext().createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(object, baos);
        return Compression.compressBase64(baos.toByteArray());
    }

    @Override
    public Element unmarshall(String data) throws JAXBException
    {
        final Object element;
        // The input must be a string in the form marshall produces.
        final Unmarshaller unmarshaller = getContext().createUnmarshaller();
        try
        {
            element = unmarshaller.unmarshal(new ByteArrayInputStream(Compression.decompressBase64(data)));
        }
        catch (CompressionException e)
        {
            // Decompression failures are rethrown as JAXBException, so callers handle a single
            // checked exception type.
            throw new JAXBException(e);
        }
        return afterUnmarshalling(element);
    }

    @Override
    protected Element afterUnmarshalling(final Object object) throws JAXBException
    {
        // A root object that is not an Element is rejected, because everything after this point
        // walks an element tree.
        if (object instanceof Element)
        {
            Element element = (Element) object;
            // Conversion must happen before anything compares attribute values by identity.
            convertElementStaticValues(element);
            setParents(element);
            LOG.entering(Level.ALL, "unmarshall", new Object[]{element});
            return element;
        }
        else
        {
            throw new JAXBException("Could not deserialize SSML Element. Object returned by unmarshalleris not SSML Element");
        }
    }

    @Override
    public JAXBContext getContext() throws JAXBException
    {
        return createContext();
    }

    /**
     * The first call pays for building the context. Every class that can occur in a serialized
     * tree must be in this list, or JAXB cannot bind it; a new element, attribute or value
     * subclass must be added here.
     */
    private static JAXBContext createContext() throws JAXBException
    {
        if (CONTEXT == null)
        {
            CONTEXT = JAXBContext.newInstance(
                    SpeakElement.class,
                    BreakElement.class,
                    SayAsElement.class,
                    TextElement.class,
                    Element.class,
                    Attribute.class,
                    AttributeValue.class,
                    FormatAsAttr.class,
                    InterpretAsAttr.class,
                    LangAttr.class,
                    SayAsAttributeValue.class,
                    StrengthAttr.class,
                    StrengthAttrValue.class,
                    VariableElement.class,
                    TimeAttr.class,
                    AbstractAttribute.class,
                    ParagraphElement.class,
                    SentenceElement.class,
                    ProsodyElement.class,
                    EmphasisElement.class,
                    VoiceElement.class,
                    RateAttributeValue.class,
                    VolumeAttributeValue.class,
                    RateAttr.class,
                    VolumeAttr.class,
                    RateFactorAttr.class,
                    VolumeFactorAttr.class,
                    LevelAttr.class,
                    LevelAttributeValue.class,
                    VariantAttr.class,
                    GenderAttr.class,
                    GenderAttributeValue.class,
                    AttributeValueBase.class,
                    VoiceNameAttr.class,
                    Value.class,
                    DateValue.class,
                    IntegerValue.class,
                    TimeValue.class,
                    NumericValue.class,
                    CurrencyValue.class,
                    StringValue.class,
                    CurrencyEuroValue.class,
                    CurrencyPoundValue.class
                    );
        }
        return CONTEXT;
    }

    /**
     * Replaces deserialized copies of static attribute values (such as SayAsAttributeValue constants)
     * with the shared static instances, so that identity comparisons like
     * attr.getValue()==SayAsAttributeValue.CURRENCY work after unmarshalling.
     *
     * @param element element
     */
    private static void convertElementStaticValues(final Element element)
    {
        LOG.entering(Level.ALL, "convertElementStaticValues", new Object[]{element});
        for (Attribute attribute : element.getAttributes())
        {
            // The attribute is converted before hasLinkedAttribute is asked.
            // VolumeAttr.getLinkedAttribute compares its value with VolumeAttributeValue.DEFAULT
            // by identity and drops its stored factor when they differ, so checking a
            // still-deserialized copy would discard the factor.
            convertAttribute(attribute);
            if (attribute.hasLinkedAttribute())
            {
                // A linked attribute is converted with its owner in view; see the two-argument
                // overload.
                convertAttribute(attribute.getLinkedAttribute(), attribute);
            }
        }
        for (Element child : element.getItems())
        {
            // Depth-first recursion, so every attribute in the tree is converted.
            convertElementStaticValues(child);
        }
    }

    /**
     * Special case for a linked attribute: when the owner's value is the say-as DATE constant and
     * the linked value's string matches SayAsAttributeValue.DEFAULT, it becomes DATE_DEFAULT
     * rather than DEFAULT. Every other case goes through the one-argument conversion.
     */
    private static void convertAttribute(Attribute attribute, final Attribute parentAttribute)
    {
        LOG.entering(Level.ALL, "convertAttribute", new Object[]{attribute, parentAttribute, System.identityHashCode(attribute)});
        final AttributeValue parentAttributeValue = parentAttribute.getValue();
        // The owner was converted first, so the == test against DATE works.
        if (parentAttributeValue == SayAsAttributeValue.DATE && attribute.getValue().getValue().equals(SayAsAttributeValue.DEFAULT.getValue()))
        {
            attribute.setValue(SayAsAttributeValue.DATE_DEFAULT);
        }
        else
        {
            convertAttribute(attribute);
        }
    }

    /**
     * Replaces a known enumerated value with the constant that has the same string, using each
     * type's lookup. Values of other types, such as AttributeValueBase, are left alone, and the
     * method returns before the After log. An unknown volume string makes getVolumeAttributeValue
     * throw IllegalArgumentException, which escapes unmarshall unchecked.
     */
    private static void convertAttribute(Attribute attribute)
    {
        LOG.entering(Level.ALL, "convertAttribute", new Object[]{attribute, System.identityHashCode(attribute)});
        AttributeValue attributeValue = attribute.getValue();
        LOG.logAll("Before: " + attributeValue + ": [" + System.identityHashCode(attributeValue) + "]");
        if (attributeValue instanceof SayAsAttributeValue)
        {
            attributeValue = SayAsAttributeValue.getSayAsAttributeValue(attributeValue.getValue());
        }
        else if (attributeValue instanceof StrengthAttrValue)
        {
            attributeValue = StrengthAttrValue.getStrengthAttrValue(attributeValue.getValue());
        }
        else if (attributeValue instanceof GenderAttributeValue)
        {
            attributeValue = GenderAttributeValue.getGenderAttributeValue(attributeValue.getValue());
        }
        else if (attributeValue instanceof LevelAttributeValue)
        {
            attributeValue = LevelAttributeValue.getLevelAttributeValue(attributeValue.getValue());
        }
        else if (attributeValue instanceof RateAttributeValue)
        {
            attributeValue = RateAttributeValue.getRateAttributeValue(attributeValue.getValue());
        }
        else if (attributeValue instanceof VolumeAttributeValue)
        {
            attributeValue = VolumeAttributeValue.getVolumeAttributeValue(attributeValue.getValue());
        }
        else
        {
            return;
        }
        LOG.logAll("After: " + attributeValue + ": [" + System.identityHashCode(attributeValue) + "]\n");
        attribute.setValue(attributeValue);
    }

    /**
     * Depth-first walk that sets each child's parent to the element whose item list holds it.
     * TextElement.createDOMNode reads this link.
     */
    private static void setParents(Element element)
    {
        for (Element child : element.getItems())
        {
            child.setParentElement(element);
            setParents(child);
        }
    }
}
