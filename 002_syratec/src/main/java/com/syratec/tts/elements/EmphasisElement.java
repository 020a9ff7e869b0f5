/*
 * Models an emphasis tag in a speech-markup element tree. The constructor attaches a level
 * attribute, and the static lists fix which attribute and child element classes are allowed.
 * accept sends a visitor to its emphasis callback. The shared lists are filled once in static
 * initializers and are only handed out as unmodifiable views, so callers cannot change the allowed
 * content for every instance.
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
public class EmphasisElement extends Element {

    private static final String NAME = "emphasis";

    private static final ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = new ArrayList<Class<? extends Attribute>>();

    static {
        ATTR_AVAILABLE.add(LevelAttr.class);
    }

    private static final ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE = new ArrayList<Class<? extends Element>>();

    static {
        ELEMENTS_AVAILABLE.add(TextElement.class);
        ELEMENTS_AVAILABLE.add(BreakElement.class);
        ELEMENTS_AVAILABLE.add(SayAsElement.class);
        ELEMENTS_AVAILABLE.add(VariableElement.class);
        // Listing its own class lets emphasis nest directly inside emphasis.
        ELEMENTS_AVAILABLE.add(EmphasisElement.class);
        ELEMENTS_AVAILABLE.add(ProsodyElement.class);
        ELEMENTS_AVAILABLE.add(VoiceElement.class);
    }

    public EmphasisElement() {
        super();
        // Every new instance starts with a level attribute, so it carries LevelAttr's default of
        // moderate.
        addAttribute(new LevelAttr());
    }

    @Override
    public void accept(ElementVisitor aVisitor) {
        aVisitor.visitEmphasisElement(this);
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
