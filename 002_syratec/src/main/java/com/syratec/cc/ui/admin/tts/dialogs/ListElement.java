/*
 * Wraps an element as one entry of a flat list: an opening entry, or for container elements a
 * closing entry linked to its opening entry. Whether an element is a container is decided by a
 * visitor. Paragraph, sentence, speak, emphasis, prosody and voice count as containers; break,
 * say-as, text and variable do not.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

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

class ListElement {

    /**
     * A single shared instance holds the result between accept and getResult, so isPairedTag calls
     * must not interleave across threads.
     */
    private static final Visitor VISITOR = new Visitor();

    private final Element element;

    /**
     * Null for an opening entry; for a closing entry, the opening entry it ends.
     */
    private final ListElement openTag;

    ListElement(Element element) {
        openTag = null;
        this.element = element;
    }

    /**
     * A closing entry shares its opening entry's element and is allowed only for container
     * elements; otherwise it throws IllegalArgumentException.
     */
    ListElement(ListElement openTag) {
        this.openTag = openTag;
        this.element = openTag.getElement();
        if (!isPairedTag(element)) {
            throw new IllegalArgumentException();
        }
    }

    Element getElement() {
        return element;
    }

    boolean isClosedTag() {
        return openTag != null;
    }

    /**
     * Every visit method sets a result, so getResult reflects the element just visited.
     */
    public static boolean isPairedTag(Element element) {
        element.accept(VISITOR);
        return VISITOR.getResult();
    }

    private static class Visitor extends VisitorResult<Boolean> implements ElementVisitor {

        @Override
        public void visitBreakElement(BreakElement breakElement) {
            setResult(false);
        }

        @Override
        public void visitParagraphElement(ParagraphElement paragraphElement) {
            setResult(true);
        }

        @Override
        public void visitSayAsElement(SayAsElement sayAsElement) {
            setResult(false);
        }

        @Override
        public void visitSentenceElement(SentenceElement sentenceElement) {
            setResult(true);
        }

        @Override
        public void visitSpeakElement(SpeakElement speakElement) {
            setResult(true);
        }

        @Override
        public void visitTextElement(TextElement textElement) {
            setResult(false);
        }

        @Override
        public void visitVariableElement(VariableElement variableElement) {
            setResult(false);
        }

        @Override
        public void visitEmphasisElement(EmphasisElement emphasisElement) {
            setResult(true);
        }

        @Override
        public void visitProsodyElement(ProsodyElement prosodyElement) {
            setResult(true);
        }

        @Override
        public void visitVoiceElement(VoiceElement voiceElement) {
            setResult(true);
        }
    }
}
