/*
 * Describes the sentence element, tagged "s", which accepts only a language attribute and a fixed
 * set of inline child types. Visitors reach it through visitSentenceElement. Unlike the speak
 * element, it lists neither sentence nor paragraph elements as allowed children.
 */
package com.syratec.tts.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class SentenceElement extends Element {
    private static final String NAME = "s";

    /**
     * Double dispatch: the visitor receives this element through its sentence-specific method.
     */
    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitSentenceElement(this);
    }

    @Override
    public String getTagName() {
        return NAME;
    }

    /**
     * A single shared list for all instances; it is exposed only through an unmodifiable view.
     */
    private static final ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = new ArrayList<Class<? extends Attribute>>();

    static {
        ATTR_AVAILABLE.add(LangAttr.class);
    }

    /**
     * Text, breaks, say-as, variables, emphasis, prosody and voice are allowed; nested sentences
     * and paragraphs are not.
     */
    private static final ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE = new ArrayList<Class<? extends Element>>();

    static {
        ELEMENTS_AVAILABLE.add(TextElement.class);
        ELEMENTS_AVAILABLE.add(BreakElement.class);
        ELEMENTS_AVAILABLE.add(SayAsElement.class);
        ELEMENTS_AVAILABLE.add(VariableElement.class);
        ELEMENTS_AVAILABLE.add(EmphasisElement.class);
        ELEMENTS_AVAILABLE.add(ProsodyElement.class);
        ELEMENTS_AVAILABLE.add(VoiceElement.class);
    }

    /**
     * Returns a read-only view of the shared list, so callers cannot change which child types are
     * allowed.
     */
    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ELEMENTS_AVAILABLE);
    }

    @Override
    public Collection<Class<? extends Attribute>> getAvailableAttrClasses() {
        return Collections.unmodifiableCollection(ATTR_AVAILABLE);
    }
}
