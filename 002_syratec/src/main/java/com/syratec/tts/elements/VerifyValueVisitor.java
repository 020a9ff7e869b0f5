/*
 * Checks whether an element is acceptable for a given attribute value and leaves the answer in the
 * VisitorResult. Text is checked against the value directly and breaks against an empty string.
 * Speak and variable elements pass. The remaining container elements pass only if
 * attributeValue.verifyElement accepts each child.
 */
package com.syratec.tts.elements;

import com.syratec.helper.VisitorResult;

class VerifyValueVisitor extends VisitorResult<Boolean> implements ElementVisitor
{

    private final AttributeValue attributeValue;

    VerifyValueVisitor(AttributeValue attributeValue)
    {
        this.attributeValue = attributeValue;
        // Starts true, so a visit that records nothing, such as a container whose children all
        // pass, reads as success.
        setResult(true);
    }

    @Override
    public void visitSpeakElement(SpeakElement speakElement)
    {
        setResult(true);
    }

    @Override
    public void visitTextElement(TextElement textElement)
    {
        setResult(attributeValue.verify(textElement.getBody()));
    }

    @Override
    public void visitVariableElement(VariableElement variableElement)
    {
        // The children of a variable element are not checked, unlike those of SayAsElement, even
        // though VariableElement extends it.
        setResult(true);
    }

    @Override
    public void visitSayAsElement(SayAsElement sayAsElement)
    {
        visitCompoundElement(sayAsElement);
    }

    @Override
    public void visitBreakElement(BreakElement breakElement)
    {
        // A break has no text, so it is checked as the empty string.
        setResult(attributeValue.verify(""));
    }

    @Override
    public void visitParagraphElement(ParagraphElement paragraphElement)
    {
        visitCompoundElement(paragraphElement);
    }

    @Override
    public void visitSentenceElement(SentenceElement sentenceElement)
    {
        visitCompoundElement(sentenceElement);
    }

    @Override
    public void visitEmphasisElement(EmphasisElement emphasisElement)
    {
        visitCompoundElement(emphasisElement);
    }

    @Override
    public void visitProsodyElement(ProsodyElement prosodyElement)
    {
        visitCompoundElement(prosodyElement);
    }

    @Override
    public void visitVoiceElement(VoiceElement voiceElement)
    {
        visitCompoundElement(voiceElement);
    }

    /**
     * Stops at the first failing child and sets false; otherwise the result is left unchanged. A
     * container with no children passes.
     */
    private void visitCompoundElement(Element compound)
    {
        for (Element element : compound.getItems())
        {
            if (!attributeValue.verifyElement(element))
            {
                setResult(false);
                return;
            }
        }
    }
}
