/*
 * Voice container whose allowed attributes are LangAttr and VariantAttr and whose allowed children
 * come from the static list below. That list includes VoiceElement itself, so voices can nest.
 * Each new instance starts with a LangAttr.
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
public class VoiceElement extends Element
{

    private static final String NAME = "voice";

    /**
     * Shared by all instances, filled once in the static block, and handed out only through
     * unmodifiable views.
     */
    private static final ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE =
            new ArrayList<Class<? extends Attribute>>();

    private static final ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE;

    static
    {
        ATTR_AVAILABLE.add(LangAttr.class);
        ATTR_AVAILABLE.add(VariantAttr.class);

        ELEMENTS_AVAILABLE = new ArrayList<Class<? extends Element>>();
        ELEMENTS_AVAILABLE.add(TextElement.class);
        ELEMENTS_AVAILABLE.add(BreakElement.class);
        ELEMENTS_AVAILABLE.add(SayAsElement.class);
        ELEMENTS_AVAILABLE.add(VariableElement.class);
        ELEMENTS_AVAILABLE.add(SentenceElement.class);
        ELEMENTS_AVAILABLE.add(ParagraphElement.class);
        ELEMENTS_AVAILABLE.add(EmphasisElement.class);
        ELEMENTS_AVAILABLE.add(ProsodyElement.class);
        // Listing VoiceElement here allows a voice inside a voice.
        ELEMENTS_AVAILABLE.add(VoiceElement.class);
    }
    /* constructors */

    public VoiceElement()
    {
        // Every voice built with this constructor carries a language attribute from the start.
        addAttribute(new LangAttr());
    }

    /* methods */
    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitVoiceElement(this);
    }

    /* xml accessors */
    @Override
    public String getTagName()
    {
        return NAME;
    }

    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses()
    {
        // Unmodifiable view, so callers cannot change the shared static list.
        return Collections.unmodifiableCollection(ELEMENTS_AVAILABLE);
    }

    @Override
    public Collection<Class<? extends Attribute>> getAvailableAttrClasses()
    {
        return Collections.unmodifiableCollection(ATTR_AVAILABLE);
    }
}
