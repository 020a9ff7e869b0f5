/*
 * Double-dispatch target: each element's accept calls the one method here for its own class, so a
 * visitor handles every kind without instanceof checks. A new element class needs a method here
 * and in every implementation.
 */
package com.syratec.vivr.elements;

public interface ElementVisitor {

    void visitBreakElement(BreakElement element);

    void visitTextElement(TextElement element);

    void visitVariableElement(VariableElement element);

    void visitParagraphElement(ParagraphElement element);

    void visitHeadingElement(HeadingElement element);

    void visitSpanElement(SpanElement element);

    void visitEmElement(EmElement element);

    void visitSmallElement(SmallElement element);

    void visitStrongElement(StrongElement element);

    void visitSubElement(SubElement element);

    void visitSupElement(SupElement element);

    void visitMarkElement(MarkElement element);

    void visitCustomTagElement(CustomTagElement element);

    void visitRootElement(RootElement element);
    
    void visitImageElement(ImageElement element);
}
