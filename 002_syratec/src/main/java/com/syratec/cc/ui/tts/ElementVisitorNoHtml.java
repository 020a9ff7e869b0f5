/*
 * Flattens a TTS element tree into readable plain text by visiting each node. Text yields its
 * body, variables become "$" plus the name, and breaks become the pause prompt with their value in
 * parentheses. Every other element type recurses through visitCompoundElement, which joins its
 * children's texts with single spaces. The text for the last visited element is left in the
 * inherited result.
 */
package com.syratec.cc.ui.tts;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.VisitorResult;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ElementVisitor;
import com.syratec.tts.elements.EmphasisElement;
import com.syratec.tts.elements.ParagraphElement;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SentenceElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.VariableElement;
import com.syratec.tts.elements.VoiceElement;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Element visitor for transforming the compound tts element to plain text.
 *
 */
public class ElementVisitorNoHtml extends VisitorResult<String> implements ElementVisitor {

    @Override
    public void visitBreakElement(BreakElement breakElement) {
        // Reads only the first attribute's value; a break with no attributes throws
        // NoSuchElementException from next(). For a value 500ms the result is the pause prompt
        // followed by (500ms).
        String value = breakElement.getAttributes().iterator().next().getValue().getValue();
        StringBuffer buffer = new StringBuffer(Strings.STRING_PAUSE_PROMPT);
        buffer.append('(').append(value).append(')');
        setResult(buffer.toString());
    }

    @Override
    public void visitSayAsElement(SayAsElement sayAsElement) {
        visitCompoundElement(sayAsElement);
    }

    @Override
    public void visitSpeakElement(SpeakElement speakElement) {
        visitCompoundElement(speakElement);
    }

    @Override
    public void visitTextElement(TextElement textElement) {
        setResult(textElement.getBody());
    }

    @Override
    public void visitVariableElement(VariableElement variableElement) {
        setResult("$" + variableElement.getVariableName());
    }

    @Override
    public void visitParagraphElement(ParagraphElement paragraphElement) {
        visitCompoundElement(paragraphElement);
    }

    @Override
    public void visitSentenceElement(SentenceElement sentenceElement) {
        visitCompoundElement(sentenceElement);
    }

    @Override
    public void visitEmphasisElement(EmphasisElement emphasisElement) {
        visitCompoundElement(emphasisElement);
    }

    @Override
    public void visitProsodyElement(ProsodyElement prosodyElement) {
        visitCompoundElement(prosodyElement);
    }

    @Override
    public void visitVoiceElement(VoiceElement voiceElement) {
        visitCompoundElement(voiceElement);
    }

    /**
     * Transforms the child elements to plain text joined by spaces.
     * @param element the compound element
     */
    public void visitCompoundElement(Element element) {
        // One child visitor is reused for all children; this works because each visit method sets
        // a fresh result, so getResult right after accept is that child's text.
        ElementVisitorNoHtml visitor = new ElementVisitorNoHtml();
        ArrayList<String> list = new ArrayList<String>();
        for (Element child : element.getItems()) {
            child.accept(visitor);
            list.add(visitor.getResult());
        }
        // For a sentence holding the text Hello and the variable name, the list is [Hello, $name]
        // and the result is "Hello $name"; an element with no children gives an empty string.
        setResult(StringUtils.join(list.toArray(new String[list.size()]), ' '));
    }

}
