/*
 * Models a prosody tag with rate and volume attributes and turns it into a DOM element.
 * createDOMNode makes the element, writes each attribute through appendDOMAttribute, then
 * recursively appends each child's own DOM node. When an attribute's value is the given default
 * constant, appendDOMAttribute writes the linked attribute's value in place of the word default. A
 * default rate is therefore written as its numeric factor.
 */
package com.syratec.tts.elements;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ProsodyElement extends Element {

    private static final Logger LOG = new Logger(ProsodyElement.class);

    private static final String NAME = "prosody";

    private static final ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = new ArrayList<Class<? extends Attribute>>();

    static {
        ATTR_AVAILABLE.add(RateAttr.class);
        ATTR_AVAILABLE.add(VolumeAttr.class);
    }

    private static final ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE = new ArrayList<Class<? extends Element>>();

    static {
        ELEMENTS_AVAILABLE.add(TextElement.class);
        ELEMENTS_AVAILABLE.add(BreakElement.class);
        ELEMENTS_AVAILABLE.add(SayAsElement.class);
        ELEMENTS_AVAILABLE.add(VariableElement.class);
        ELEMENTS_AVAILABLE.add(SentenceElement.class);
        ELEMENTS_AVAILABLE.add(ParagraphElement.class);
        ELEMENTS_AVAILABLE.add(EmphasisElement.class);
        ELEMENTS_AVAILABLE.add(ProsodyElement.class);
        ELEMENTS_AVAILABLE.add(VoiceElement.class);
    }

    @Override
    public void accept(ElementVisitor aVisitor) {
        aVisitor.visitProsodyElement(this);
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

    /**
     * Writes one attribute, found by name, to the DOM element; if the element holds no attribute
     * of that name, it is skipped without error.
     */
    private void appendDOMAttribute(Document document, org.w3c.dom.Element domElement, String attrName, AttributeValue defaultAttributeValue) {
        LOG.entering("appendDOMAttribute", new Object[] {document, domElement, attrName, defaultAttributeValue});
        Attribute attribute = getAttributeByName(attrName);
        if (attribute != null) {
            // The name is taken before the swap below because a rate factor attribute is built
            // with an empty name. For example, a default rate with factor 1.5 is written as
            // rate="1.5".
            Attr domAttr = document.createAttribute(attribute.getName());
            // This identity comparison relies on values being shared constants such as
            // RateAttributeValue.DEFAULT.
            if (attribute.getValue() == defaultAttributeValue) {
                attribute = attribute.getLinkedAttribute();
            }
            domAttr.setValue(attribute.getValue().getValue());
            domElement.getAttributes().setNamedItem(domAttr);
        }
    }

    @Override
    public Node createDOMNode(Document document, Locale locale) {
        LOG.entering("createDOMNode", new Object[0]);
        org.w3c.dom.Element domNode = document.createElement(getTagName());
        appendDOMAttribute(document, domNode, RateAttr.NAME, RateAttributeValue.DEFAULT);
        appendDOMAttribute(document, domNode, "volume", VolumeAttributeValue.DEFAULT);
        for (Element item : getItems()) {
            // Children build their nodes against the same document and locale, so the whole
            // subtree belongs to one document.
            domNode.appendChild(item.createDOMNode(document, locale));
        }
        return domNode;
    }
}
