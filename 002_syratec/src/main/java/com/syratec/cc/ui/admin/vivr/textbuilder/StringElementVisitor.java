/*
 * Turns an element into the text shown for it: a text element gives its text, a variable its name
 * prefixed with $, a break its translated tag name and an image its HTML text. Every container
 * kind, the root included, joins its children's strings with single spaces and recurses as needed.
 * For example, a paragraph holding the text 'Balance is' and the variable 'amount' becomes
 * 'Balance is $amount'. Callers read the string with getResult after accept.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.i18n.Translator;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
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

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class StringElementVisitor extends AbstractStringElementVisitor
{
    @Override public void visitBreakElement(BreakElement breakElement)
    {
        // A break is shown as its tag name passed through Translator.tag, not as a line break.
        setResult(Translator.tag(breakElement.getTagName()));
    }

    @Override public void visitTextElement(TextElement textElement)
    {
        setResult(textElement.getText());
    }

    @Override public void visitVariableElement(VariableElement variableElement)
    {
        setResult("$" + variableElement.getVariableName());
    }

    @Override public void visitParagraphElement(ParagraphElement paragraphElement)
    {
        visitCompoundElement(paragraphElement);
    }

    /**
     * One fresh visitor serves all children, and each child's result is read right after its
     * accept, before the next child overwrites it. Nested containers come back through this method
     * on that visitor. A container with no children yields an empty string.
     */
    public void visitCompoundElement(Element element)
    {
        StringElementVisitor visitor = new StringElementVisitor();
        ArrayList<String> list = new ArrayList<String>();
        for (Element child : element.getItems()) {
            child.accept(visitor);
            list.add(visitor.getResult());
        }

        setResult(StringUtils.join(list.toArray(new String[list.size()]), ' '));
    }

    @Override
    public void visitHeadingElement(HeadingElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitSpanElement(SpanElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitEmElement(EmElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitSmallElement(SmallElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitStrongElement(StrongElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitSubElement(SubElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitSupElement(SupElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitMarkElement(MarkElement element)
    {
        visitCompoundElement(element);
    }

    @Override public void visitCustomTagElement(CustomTagElement element)
    {
        visitCompoundElement(element);
    }

    @Override
    public void visitImageElement(ImageElement element) {
        setResult(element.toHtmlText());
    }

    @Override public void visitRootElement(RootElement element)
    {
        visitCompoundElement(element);
    }
}
