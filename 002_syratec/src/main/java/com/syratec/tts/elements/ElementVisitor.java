/*
 * Double-dispatch callback for S+ element trees: each Element.accept calls the method for its own
 * type, as BreakElement calls visitBreakElement. Visitors must walk children themselves.
 * ElementVisitorAdapter supplies empty bodies, so subclasses override only what they need.
 */
package com.syratec.tts.elements;

/**
 * Interface for visiting elements of S+ tree.
 */
public interface ElementVisitor {

    void visitSpeakElement(SpeakElement speakElement);

    void visitTextElement(TextElement textElement);

    void visitVariableElement(VariableElement variableElement);

    void visitSayAsElement(SayAsElement sayAsElement);

    void visitBreakElement(BreakElement breakElement);

    void visitSentenceElement(SentenceElement sentenceElement);

    void visitParagraphElement(ParagraphElement paragraphElement);

    void visitProsodyElement(ProsodyElement prosodyElement);

    void visitEmphasisElement(EmphasisElement emphasisElement);

    void visitVoiceElement(VoiceElement voiceElement);

}
