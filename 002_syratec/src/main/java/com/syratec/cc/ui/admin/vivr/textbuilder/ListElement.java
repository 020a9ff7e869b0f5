/*
 * Wraps an element as one entry of a flattened tag list. An entry is either the element itself,
 * which for a paired kind is its opening tag, or a closing entry that points back to its opening
 * entry. A visitor decides which kinds pair: root, paragraph, heading, span, em, small, strong,
 * sub, sup, mark and custom tags do; break, text, variable and image do not.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.helper.VisitorResult;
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

class ListElement {

    private static final Visitor VISITOR = new Visitor();
    private final Element element;
    /**
     * Null for an element or opening entry; non-null only for a closing entry.
     */
    private final ListElement openTag;

    ListElement(Element element) {
        this.openTag = null;
        this.element = element;
    }

    /**
     * A closing entry shares its opening entry's element. For an unpaired kind, such as a
     * TextElement, it throws IllegalArgumentException.
     */
    ListElement(ListElement openTag) {
        this.openTag = openTag;
        this.element = openTag.getElement();
        if (!isPairedTag(this.element)) {
            throw new java.lang.IllegalArgumentException();
        }
    }

    Element getElement() {
        return element;
    }

    boolean isClosedTag() {
        return openTag != null;
    }

    /**
     * One static visitor is reused for every call. accept stores the answer in it and it is read
     * straight back. A null element throws NullPointerException at the accept call.
     */
    public static boolean isPairedTag(Element element) {
        element.accept(VISITOR);
        return VISITOR.getResult();
    }

    private static class Visitor extends VisitorResult<Boolean> implements ElementVisitor {

        public void visitBreakElement(BreakElement breakElement) {
            setResult(false);
        }

        public void visitTextElement(TextElement textElement) {
            setResult(false);
        }

        public void visitVariableElement(VariableElement variableElement) {
            setResult(false);
        }

        public void visitParagraphElement(ParagraphElement paragraphElement) {
            setResult(true);
        }

        public void visitHeadingElement(HeadingElement headingElement) {
            setResult(true);
        }

        public void visitSpanElement(SpanElement spanElement) {
            setResult(true);
        }

        public void visitEmElement(EmElement emElement) {
            setResult(true);
        }

        public void visitSmallElement(SmallElement smallElement) {
            setResult(true);
        }

        public void visitStrongElement(StrongElement strongElement) {
            setResult(true);
        }

        public void visitSubElement(SubElement subElement) {
            setResult(true);
        }

        public void visitSupElement(SupElement supElement) {
            setResult(true);
        }

        public void visitMarkElement(MarkElement markElement) {
            setResult(true);
        }

        public void visitCustomTagElement(CustomTagElement customTagElement) {
            setResult(true);
        }

        public void visitRootElement(RootElement rootElement) {
            setResult(true);
        }

        public void visitImageElement(ImageElement imageElement) {
            setResult(false);
        }
    }
}
