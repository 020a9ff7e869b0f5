/*
 * Models a paragraph tag in the speech-markup tree and sends visitors to their paragraph callback.
 * It allows only a language attribute and fixes the child element classes it may hold. Both lists
 * are shared statics, filled once at class load and exposed only as unmodifiable views.
 */
package com.syratec.tts.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ParagraphElement extends Element {

    private static final String NAME = "p";

    private static final ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = new ArrayList<Class<? extends Attribute>>();

    static {
        ATTR_AVAILABLE.add(LangAttr.class);
    }

    private static final ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE = new ArrayList<Class<? extends Element>>();

    static {
        ELEMENTS_AVAILABLE.add(TextElement.class);
        ELEMENTS_AVAILABLE.add(BreakElement.class);
        ELEMENTS_AVAILABLE.add(SayAsElement.class);
        ELEMENTS_AVAILABLE.add(VariableElement.class);
        // Sentences may sit inside a paragraph, but ParagraphElement itself is not listed, so
        // paragraphs do not nest directly.
        ELEMENTS_AVAILABLE.add(SentenceElement.class);
        ELEMENTS_AVAILABLE.add(EmphasisElement.class);
        ELEMENTS_AVAILABLE.add(ProsodyElement.class);
        ELEMENTS_AVAILABLE.add(VoiceElement.class);
    }

    @Override
    public void accept(ElementVisitor aVisitor) {
        aVisitor.visitParagraphElement(this);
    }

    @Override
    public String getTagName() {
        return NAME;
    }

    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ELEMENTS_AVAILABLE);
    }

    @Override
    public Collection<Class<? extends Attribute>> getAvailableAttrClasses() {
        return Collections.unmodifiableCollection(ATTR_AVAILABLE);
    }
}
