/*
 * Walks a TTS element tree depth-first and flattens it into one TEXT prompt entry in the given
 * language. Text leaves become VALUE elements holding the body, and variable leaves become
 * VARIABLE elements holding the name. Breaks add nothing. Every container recurses into its
 * children with the same visitor, so all elements land in one shared result in document order.
 */
package com.syratec.ws.ivr.model;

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
import com.syratec.ws.ivr.resources.data.PromptType;

public class TtsElementVisitor implements ElementVisitor {

    /**
     * Shared by the whole traversal; read it through getResult after calling accept on the root.
     */
    private final PromptEntry result;

    public TtsElementVisitor(String lang) {
        result = new PromptEntry(PromptType.TEXT, lang);
    }

    public PromptEntry getResult() {
        return result;
    }

    @Override
    public void visitSpeakElement(SpeakElement speakElement) {
        visitCompoundElement(speakElement);
    }

    @Override
    public void visitVoiceElement(VoiceElement voiceElement) {
        visitCompoundElement(voiceElement);
    }

    @Override
    public void visitTextElement(TextElement textElement) {
        result.add(new PromptElement(PromptElementType.VALUE, textElement.getBody()));
    }

    @Override
    public void visitVariableElement(VariableElement variableElement) {
        result.add(new PromptElement(PromptElementType.VARIABLE, variableElement.getVariableName()));
    }

    @Override
    public void visitSayAsElement(SayAsElement sayAsElement) {visitCompoundElement(sayAsElement);}

    /**
     * Breaks carry no text, so they are dropped from the flattened prompt.
     */
    @Override
    public void visitBreakElement(BreakElement breakElement) {}

    @Override
    public void visitSentenceElement(SentenceElement sentenceElement) {
        visitCompoundElement(sentenceElement);
    }

    @Override
    public void visitParagraphElement(ParagraphElement paragraphElement) {
        visitCompoundElement(paragraphElement);
    }

    @Override
    public void visitProsodyElement(ProsodyElement prosodyElement) {
        visitCompoundElement(prosodyElement);
    }

    @Override
    public void visitEmphasisElement(EmphasisElement emphasisElement) {
        visitCompoundElement(emphasisElement);
    }

    /**
     * Reuses this visitor for each child rather than creating new ones, so nested content appends
     * to the same result in order; for example a speak holding text 'Hi' and a variable named name
     * yields VALUE 'Hi' then VARIABLE name.
     */
    private void visitCompoundElement(com.syratec.tts.elements.Element element) {
        for (com.syratec.tts.elements.Element e : element.getItems()) {
            e.accept(this);
        }
    }

}
