/*
 * Renders a TTS element tree as display text by visiting each element and storing a string that
 * callers read back with getResult after accept. Leaf elements map straight to text: the
 * translated tag name for a break, the model node value for say-as, the body for plain text, "$"
 * plus the name for a variable, and nothing for speak. Compound elements recurse through a fresh
 * visitor and join their children's strings with single spaces.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.i18n.Translator;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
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
 * Converts an element to its string presentation.
 *
 */
public class StringElementVisitor extends AbstractStringElementVisitor {
    /**
     * Root model.
     */
    private final TTSScriptModel model;

    /**
     * Constructor for <code>StringElementVisitor</code>.
     */
    public StringElementVisitor(TTSScriptModel model) {
        super();
        // The model is needed to look up say-as values and is handed on to the child visitors that
        // compound elements create.
        this.model = model;
    }

    @Override
    public void visitBreakElement(BreakElement breakElement) {
        setResult(Translator.tag(breakElement.getTagName()));
    }

    @Override
    public void visitSayAsElement(SayAsElement sayAsElement) {
        // Say-as text is taken from the model's node for this element, not from the element
        // itself.
        setResult(model.getNode(sayAsElement).getValue());
    }

    @Override
    public void visitSpeakElement(SpeakElement speakElement) {
        // The speak element adds no text of its own.
        setResult(""); //$NON-NLS-1$
    }

    @Override
    public void visitTextElement(TextElement textElement) {
        setResult(textElement.getBody());
    }

    @Override
    public void visitVariableElement(VariableElement variableElement) {
        // For example, a variable named amount is shown as "$amount".
        setResult("$" + variableElement.getVariableName()); //$NON-NLS-1$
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
     * Joins the string presentations of the element's children with spaces.
     */
    public void visitCompoundElement(Element element) {
        // One child visitor is reused for every child. This works because each visit sets a new
        // result before it is read. For example, a sentence holding the text "Hello" and the
        // variable name becomes "Hello $name".
        StringElementVisitor visitor = new StringElementVisitor(model);
        ArrayList<String> list = new ArrayList<String>();
        for (Element subItem : element.getItems()) {
            subItem.accept(visitor);
            list.add(visitor.getResult());
        }
        // A compound element with no children yields an empty string.
        setResult(StringUtils.join(list.toArray(new String[list.size()]), ' '));
    }
}
