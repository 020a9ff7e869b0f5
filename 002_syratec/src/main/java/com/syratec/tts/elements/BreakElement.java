package com.syratec.tts.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Implementation of S+ XML "break" element
 * <p>
 * This element can be empty (implicit pause) or it have some attributes (
 * absolute pause).
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class BreakElement extends Element {

    /**
     * name of this element
     */
    private final static String NAME = "break";

    /**
     * default constructor needed for JAXB
     */
    public BreakElement() {
        // create empty element. use strength attribute for implicit pause
        super();
        // Starts with a strength attribute so an empty break means an implicit pause; addAttribute
        // replaces it if a time attribute is set later.
        addAttribute(new StrengthAttr());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.syratec.tts.elements.Element#getTagName()
     */
    @Override
    public String getTagName() {
        return NAME;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.syratec.tts.elements.Element#accept(com.syratec.tts.elements.ElementVisitor
     * )
     */
    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitBreakElement(this);
    }

    /**
     * Returns empty list of elements. This element is always empty
     * 
     * @return empty collection
     */
    @SuppressWarnings("unchecked")
    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        // A break has no children, so canAppendItem always rejects any item and addItem throws
        // IllegalArgumentException.
        return Collections.emptyList();
    }

    /**
     * Allowed attributes for this element
     */
    private final static ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = new ArrayList<Class<? extends Attribute>>();
    static {
        ATTR_AVAILABLE.add(StrengthAttr.class);
        ATTR_AVAILABLE.add(TimeAttr.class);
    }

    /**
     * Replaces any existing attribute with the given one.
     * 
     * @param attribute
     *          attribute to set
     */
    @Override
    public void addAttribute(Attribute attribute) {
        // only one attribute is valid for this element
        removeAllAttributes();
        // Clearing first keeps at most one attribute, so strength and time never appear together.
        super.addAttribute(attribute);
    }

    @Override
    public Collection<Class<? extends Attribute>> getAvailableAttrClasses() {
        return Collections.unmodifiableCollection(ATTR_AVAILABLE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.syratec.tts.elements.Element#toString()
     */
    @Override
    public String toString() {
        return getTagName();
    }
}
