/*
 * Turns each kind of prompt item into a short readable description and stores it with setResult,
 * so callers such as PromptUtils read it back through getResult after accept. File and image
 * prompts show either a chosen name or URL or a variable name, and pauses show a formatted
 * duration. TTS prompts and multi-language menu items have their XML unmarshalled and flattened to
 * text without HTML, and VIVR prompts join the text of each root item. Unmarshalling failures are
 * logged and give the literal result "Error" instead of propagating.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.admin.vivr.textbuilder.StringElementVisitor;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.tts.ElementVisitorNoHtml;
import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.FilePromptData;
import com.syratec.ivr.common.media.ImagePrompt;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.util.Logger;

import java.text.MessageFormat;

import javax.xml.bind.JAXBException;

public class PromptItemTextVisitor extends PromptItemStringVisitor {
    
    private static final Logger LOG = new Logger(PromptItemTextVisitor.class);
    
    public void visitFilePrompt(FilePrompt filePrompt) {

        FilePromptData data = filePrompt.getPromptData();
        // A selected prompt shows its stored prompt's name; otherwise the prompt comes from a
        // variable, and the variable name is shown.
        setResult(data.isPromptSelected() ? data.getPromptValue().getName() : data.getPromptVariableName());
    }

    public void visitPausePrompt(PausePrompt pausePrompt) {

        // The timeout is substituted into the DURATION_MSEC message pattern, so the wording and
        // unit come from the localized text.
        setResult(MessageFormat.format(Messages.DURATION_MSEC, pausePrompt.getTimeout()));
    }

    public void visitTTSPrompt(TTSPrompt ttsPrompt) {

        ElementVisitorNoHtml visitorNoHtml = new ElementVisitorNoHtml();
        try {
            final Element element = TTSSerializer.getInstance().unmarshall(ttsPrompt.getXml());
            element.accept(visitorNoHtml);
            setResult(visitorNoHtml.getResult());
        } catch (JAXBException e) {
            LOG.error("Error while unmarshaling of TTS prompt.", e);
            setResult("Error");
        }
    }

    public void visitVivrPrompt(VivrPrompt prompt) {

        StringBuilder str = new StringBuilder();
        StringElementVisitor stringVisitor = new StringElementVisitor();
        // One StringElementVisitor is reused for all items, and each item's text is followed by a
        // space, so items rendering "Hello" and "World" give "Hello World " with a trailing space.
        for (com.syratec.vivr.elements.Element e : prompt.getRoot().getItems()) {
            e.accept(stringVisitor);
            str.append(stringVisitor.getResult());
            str.append(" ");
        }

        setResult(str.toString());
    }

    public void visitImagePrompt(ImagePrompt imagePrompt) {
        setResult(imagePrompt.isVariableSelected() ? imagePrompt.getVariableName() : imagePrompt.getImageURL());
    }

    @Override
    public void visitMultiLanguagePrompt(MultiLanguagesPromptItem prompt) {
        setResult(prompt.getName());
    }

    @Override
    public void visitMultiLanguageMenuItem(MultiLanguagesMenuChoiceItem menuItem) {
        ElementVisitorNoHtml visitorNoHtml = new ElementVisitorNoHtml();
        try {
            // Same flattening as visitTTSPrompt, applied to the XML of the menu item's voice
            // value.
            final Element element = TTSSerializer.getInstance().unmarshall(menuItem.getVoiceValue().getXml());
            element.accept(visitorNoHtml);
            setResult(visitorNoHtml.getResult());
        } catch (JAXBException e) {
            LOG.error("Error while unmarshaling of TTS prompt.", e);
            setResult("Error");
        }
    }

    @Override
    public void visitSimpleTextPromptItem(SimpleTextPromptItem simpleTextPromptItem) {
        setResult(simpleTextPromptItem.getRoot());
    }
    
}
