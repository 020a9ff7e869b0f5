/*
 * Describes the root speak element, which always starts with a language attribute and allows the
 * widest set of children, including sentences and paragraphs. Both constructors attach that
 * attribute: one uses a given locale and the other uses the attribute's default. Allowed child and
 * attribute types live in static lists, exposed only as read-only views. Visitors reach it through
 * visitSpeakElement.
 */
package com.syratec.tts.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class SpeakElement extends Element {

    private static final String NAME = "speak";

    /**
     * A no-argument constructor is required by JAXB for an XmlRootElement class, and this one
     * still adds a default language attribute.
     */
    public SpeakElement() {
        addAttribute(new LangAttr());
    }

    /**
     * The locale is handed to LangAttr to set the document language.
     */
    public SpeakElement(Locale locale) {
        addAttribute(new LangAttr(locale));
    }

    @Override
    public String getTagName() {
        return NAME;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitSpeakElement(this);
    }

    /**
     * The lists are declared lower in the class, but static initialization finishes before any
     * instance method can run.
     */
    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ELEMENTS_AVAILABLE);
    }

    @Override
    public Collection<Class<? extends Attribute>> getAvailableAttrClasses() {
        return Collections.unmodifiableCollection(ATTR_AVAILABLE);
    }

    /**
     * Adds SentenceElement and ParagraphElement on top of the inline children that a sentence
     * allows.
     */
    private static final ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE = new ArrayList<Class<? extends Element>>();

    static {
        ELEMENTS_AVAILABLE.add(TextElement.class);
        ELEMENTS_AVAILABLE.add(SayAsElement.class);
        ELEMENTS_AVAILABLE.add(BreakElement.class);
        ELEMENTS_AVAILABLE.add(VariableElement.class);

        ELEMENTS_AVAILABLE.add(SentenceElement.class);
        ELEMENTS_AVAILABLE.add(ParagraphElement.class);

        ELEMENTS_AVAILABLE.add(EmphasisElement.class);
        ELEMENTS_AVAILABLE.add(ProsodyElement.class);
        ELEMENTS_AVAILABLE.add(VoiceElement.class);

    }

    private static final ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = new ArrayList<Class<? extends Attribute>>();

    static {
        ATTR_AVAILABLE.add(LangAttr.class);
    }

}
