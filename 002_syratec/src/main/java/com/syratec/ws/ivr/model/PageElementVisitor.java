/*
 * Walks a vivr element tree and flattens it into one PromptEntry of type TEXT for the given
 * language. Leaf elements (break, text, variable, image) each append one PromptElement. Container
 * elements go through visitCompoundElement, which runs a fresh visitor over each child, collects
 * those children's elements, and appends a single container element holding them and the element's
 * attributes. The result field and the three-argument visitCompoundElement are protected, and
 * TextOnlyPageElementVisitor is used in place of this class.
 */
package com.syratec.ws.ivr.model;

import com.syratec.vivr.elements.Attribute;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.ElementVisitor;
import com.syratec.vivr.elements.EmElement;
import com.syratec.vivr.elements.HeadingElement;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.MarkElement;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.SmallElement;
import com.syratec.vivr.elements.SpanElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.SubElement;
import com.syratec.vivr.elements.SupElement;
import com.syratec.vivr.elements.TextElement;
import com.syratec.vivr.elements.VariableElement;
import com.syratec.ws.ivr.resources.data.PromptType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Visitor that parses vivr xml to list of PromptElements that can be rendered in XML,JSON,etc.
 */
public class PageElementVisitor implements ElementVisitor {

    protected PromptEntry result;

    public PageElementVisitor(String language) {
        result = new PromptEntry(PromptType.TEXT, language);
    }

    public PromptEntry getResult() {
        return result;
    }

    @Override
    public void visitBreakElement(BreakElement element) {
        // A break carries no value, only its type.
        result.add(new PromptElement(PromptElementType.BREAK, null));

    }

    @Override
    public void visitTextElement(TextElement element) {
        result.add(new PromptElement(PromptElementType.VALUE, element.getText()));
    }

    @Override
    public void visitVariableElement(VariableElement element) {
        result.add(new PromptElement(PromptElementType.VARIABLE, element.getVariableName()));

    }

    @Override
    public void visitImageElement(ImageElement element) {
        result.add(new PromptElement(PromptElementType.IMAGE, element.getSource()));

    }

    @Override
    public void visitParagraphElement(ParagraphElement element) {
        visitCompoundElement(element, PromptElementType.PARAGRAPH);
    }

    @Override
    public void visitHeadingElement(HeadingElement element) {
        visitCompoundElement(element, PromptElementType.HEADING);
    }

    @Override
    public void visitSpanElement(SpanElement element) {
        visitCompoundElement(element, PromptElementType.SPAN);
    }

    @Override
    public void visitEmElement(EmElement element) {
        visitCompoundElement(element, PromptElementType.EM);
    }

    @Override
    public void visitSmallElement(SmallElement element) {
        visitCompoundElement(element, PromptElementType.SMALL);
    }

    @Override
    public void visitStrongElement(StrongElement element) {
        visitCompoundElement(element, PromptElementType.STRONG);
    }

    @Override
    public void visitSubElement(SubElement element) {
        visitCompoundElement(element, PromptElementType.SUB);
    }

    @Override
    public void visitSupElement(SupElement element) {
        visitCompoundElement(element, PromptElementType.SUP);
    }

    @Override
    public void visitMarkElement(MarkElement element) {
        visitCompoundElement(element, PromptElementType.MARK);
    }

    @Override
    public void visitCustomTagElement(CustomTagElement element) {
        visitCompoundElement(element, PromptElementType.CUSTOM_TAG, element.getName());
    }

    /**
     * The root adds no wrapper element of its own, so its items become the top-level elements of
     * the result.
     */
    @Override
    public void visitRootElement(RootElement element) {
        for (Element e : element.getItems()) {
            e.accept(this);
        }
    }

    /**
     * Method to process CompoundElements
     *
     * @param element
     * @param type
     */
    private void visitCompoundElement(Element element, PromptElementType type) {
        visitCompoundElement(element, type, null);
    }

    protected void visitCompoundElement(Element element, PromptElementType type, String tagName) {
        ArrayList<PromptElement> childsArray = new ArrayList<PromptElement>();
        for (Element child : element.getItems()) {
            // Each child gets a fresh PageElementVisitor with a null language, because only its
            // elements are kept. The child visitor is always this base class, even when the outer
            // visitor is a subclass, so nested content follows the base rules.
            PageElementVisitor visitor = new PageElementVisitor(null);
            child.accept(visitor);
            childsArray.addAll(visitor.getResult().getElements());
        }
        // Attributes go into a HashMap keyed by name. A repeated attribute name keeps its last
        // value, and attribute order is not kept.
        Map<String, String> attr = new HashMap<String, String>();
        for (Attribute attribute : element.getAttributes()) {
            attr.put(attribute.getName(), attribute.getValue());

        }
        // Without a tag name, the constructor with a null value is used. Custom tags use the
        // constructor that stores the tag name, and both forms carry no value.
        if (tagName == null) {
            result.add(new PromptElement(type, null, childsArray, attr));
        } else {
            result.add(new PromptElement(type, childsArray, attr, tagName));
        }
    }
}
