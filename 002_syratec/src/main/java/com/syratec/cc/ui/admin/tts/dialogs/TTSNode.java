/*
 * Holds an editable text value and attribute list for one TTS element, kept apart from the element
 * until saved. The constructor copies the element's attributes and uses a visitor to read the text
 * of say-as and variable elements into the value. verify checks that value against the first
 * attribute, or against its linked attribute, and save writes the node back into the element only
 * when verify passes, throwing TTSNodeException otherwise. Only say-as and variable elements are
 * handled, because these visitors override only those two visit methods.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.tts.elements.Attribute;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ElementVisitorAdapter;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.VariableElement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class TTSNode {

    private final Element element;
    private final ArrayList<Attribute> attributes;
    private String value;

    TTSNode(Element element) {
        this.element = element;
        // A copy, so attribute edits do not reach the element before save.
        this.attributes = new ArrayList<Attribute>(element.getAttributes());

        element.accept(new CreateVisitor());
    }

    Element getElement() {
        return element;
    }

    String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }

    List<Attribute> getAttributes() {
        return attributes;
    }

    void clearAttributes() {
        attributes.clear();
    }

    void addAttribute(Attribute attribute) {
        attributes.add(attribute);
    }

    void save() throws TTSNodeException {
        if(!verify())
            throw new TTSNodeException();

        SaveVisitor visitor = new SaveVisitor();
        element.accept(visitor);
    }

    boolean verify() {
        VerifyVisitor visitor = new VerifyVisitor();
        element.accept(visitor);

        return visitor.isAccepted();
    }

    private class SaveVisitor extends ElementVisitorAdapter {

        public void visitSayAsElement(SayAsElement sayAsElement) {
            // The element is rebuilt from scratch: one text child holding the value, plus only the
            // first attribute, if there is one.
            sayAsElement.removeAllItems();
            sayAsElement.removeAllAttributes();
            sayAsElement.addItem(new TextElement(value));
            if(!attributes.isEmpty())
                sayAsElement.addAttribute(attributes.get(0));
        }

        public void visitVariableElement(VariableElement variableElement) {
            visitSayAsElement(variableElement);
        }
    }

    private class VerifyVisitor extends ElementVisitorAdapter {

        private boolean accepted = true;

        boolean isAccepted() {
            return accepted;
        }

        public void visitSayAsElement(SayAsElement sayAsElement) {
            // A node without attributes has no rule to check and stays accepted.
            if(attributes.isEmpty())
                return;

            Attribute attribute = attributes.get(0);
            // A linked attribute takes over the check unless its value is NA.
            if(attribute.hasLinkedAttribute() && attribute.getLinkedAttribute().getValue() != SayAsAttributeValue.NA)
                attribute = attribute.getLinkedAttribute();

            TextElement textElement = new TextElement(sayAsElement, value);
            // A blank value always fails; otherwise the attribute value's own rule checks a
            // temporary text element built from the value.
            accepted = StringUtils.isBlank(value) ? false : attribute.getValue().verifyElement(textElement);
        }

        public void visitVariableElement(VariableElement variableElement) {
            // A blank variable value skips the check and is accepted, unlike a say-as element with
            // an attribute.
            if(StringUtils.isNotBlank(value))
                visitSayAsElement(variableElement);
        }
    }

    private class CreateVisitor extends ElementVisitorAdapter {

        public void visitSayAsElement(SayAsElement sayAsElement) {
            if(!sayAsElement.getItems().isEmpty()) {
                // Only the first child is read, and it is cast to TextElement; with no children
                // the value becomes an empty string.
                TextElement textElement = (TextElement)sayAsElement.getItems().iterator().next();
                setValue(textElement.getBody());
            }
            else
                setValue("");
        }

        public void visitVariableElement(VariableElement variableElement) {
            visitSayAsElement(variableElement);
        }
    }
}
