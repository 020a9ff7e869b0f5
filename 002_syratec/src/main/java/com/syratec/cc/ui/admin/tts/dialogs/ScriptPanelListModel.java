/*
 * Flattens the element tree, depth first, into list rows in document order. Each element's row
 * comes before its children, and a paired tag gets a second, closing row after its children. The
 * visibility visitor decides which elements get rows. Hidden elements still have their children
 * walked, so their content can appear.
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
import com.syratec.util.Logger;

import javax.swing.DefaultListModel;

import org.apache.log4j.Level;

/**
 * List model to holds tts elements in document order.
 * Because of it may be difficult implement group fragments of tts text like "aaa <prosody>bbb ccc</prosody> ddd",
 * we just add paired tags directly like model elements: <prosody>, bbb, ccc, </prosody>.
 * <p/>
 * To know what elements should be shown use visitor pattern
 * (see {@link ElementVisibilityVisitor}).
 */
class ScriptPanelListModel extends DefaultListModel {
    private static final Logger LOG = new Logger(ScriptPanelListModel.class);
    private static final String CLASSNAME = ScriptPanelListModel.class.getSimpleName();

    private final ElementVisibilityVisitor visibilityVisitor;


    public ScriptPanelListModel(final TTSScriptModel model) {
        LOG.entering(Level.ALL, "<init>", model);
        // The mode is fixed when the model is built, so after a mode change a new list model must
        // be created.
        visibilityVisitor = new ElementVisibilityVisitor(model.isAdvancedMode());
        addTTSElement(model.getRoot());
    }

    private void addTTSElement(final Element element) {
        LOG.entering(Level.ALL, "addTTSElement", element);

        final ListElement listElement = new ListElement(element);
        element.accept(visibilityVisitor);

        // The result is copied into a local before recursing, because the children's visits
        // overwrite the shared visitor's result before the closing-row check below.
        Boolean isVisible = visibilityVisitor.getResult();
        if (isVisible) {
            addElement(listElement);
        }

        // Children are visited whether or not this element got a row, so in line mode "aaa
        // <prosody>bbb</prosody>" shows prosody's visible children without prosody rows.
        for (final Element el : element.getItems()) {
            addTTSElement(el);
        }

        if (ListElement.isPairedTag(element)) {
            if (isVisible) {
                // The closing row is built from the opening row and is added only when the opening
                // row was, so every visible paired tag has exactly two rows around its children.
                addElement(new ListElement(listElement));
            }
        }
    }

    /**
     * Breaks, say-as and variables always get rows, and speak, paragraph, sentence, emphasis,
     * prosody and voice only in advanced mode.
     */
    private static class ElementVisibilityVisitor extends VisitorResult<Boolean> implements ElementVisitor {
        private final boolean advancedMode;

        ElementVisibilityVisitor(boolean advancedMode) {
            this.advancedMode = advancedMode;
        }

        public void visitBreakElement(BreakElement breakElement) {
            setResult(true);
        }

        public void visitParagraphElement(ParagraphElement paragraphElement) {
            setResult(advancedMode);
        }

        public void visitSayAsElement(SayAsElement sayAsElement) {
            setResult(true);
        }

        public void visitSentenceElement(SentenceElement sentenceElement) {
            setResult(advancedMode);
        }

        public void visitSpeakElement(SpeakElement speakElement) {
            setResult(advancedMode);
        }

        public void visitTextElement(TextElement textElement) {
            // Text elements get no row in either mode.
            setResult(false);
        }

        public void visitVariableElement(VariableElement variableElement) {
            setResult(true);
        }

        public void visitEmphasisElement(EmphasisElement emphasisElement) {
            setResult(advancedMode);
        }

        public void visitProsodyElement(ProsodyElement prosodyElement) {
            setResult(advancedMode);
        }

        public void visitVoiceElement(VoiceElement voiceElement) {
            setResult(advancedMode);
        }
    }

}
