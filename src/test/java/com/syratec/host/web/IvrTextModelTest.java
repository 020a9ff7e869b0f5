/*
 * Builds a TTS prompt and a visual IVR text in code and renders each: the prompt's XML becomes
 * SSML with a variable filled from a map, and the text becomes HTML before and after its variable
 * gets a value. Each case includes markup characters in a value, which must come out escaped.
 */
package com.syratec.host.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.VariableElement;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The prompts of the IVR model that the visual IVR and the telephone IVR play: a TTS prompt kept as
 * XML, with a variable, spoken as SSML with the variable's value; a visual IVR text shown as HTML.
 */
class IvrTextModelTest {

    @Test
    void ttsPromptWithVariableRendersToSsml() throws Exception {
        SpeakElement speech = new SpeakElement();
        // Fully qualified because the tts and vivr packages each have a TextElement and a
        // VariableElement; the imported VariableElement is the vivr one.
        speech.addItem(new com.syratec.tts.elements.TextElement("Hello "));
        speech.addItem(new com.syratec.tts.elements.VariableElement("Contact.first_name"));
        TTSPrompt prompt = new TTSPrompt(TTSSerializer.getInstance().marshall(speech));
        Map<String, String> values = new HashMap<>();
        // The ampersand must come out as &amp; in the SSML.
        values.put("Contact.first_name", "Ann & Bo");

        String ssml = SecureValue.extract(prompt.getSpeechXml(null, values, null, null));

        // (?s) lets the dots match across line breaks in the SSML.
        assertTrue(ssml.matches("(?s).*<speak[^>]*>.*Hello .*Ann &amp; Bo.*</speak>.*"), ssml);
        assertTrue(prompt.getVariablesUsedInPrompt().contains("Contact.first_name"));
    }

    @Test
    void vivrTextRendersToHtml() {
        RootElement root = new RootElement();
        root.addItem(new com.syratec.vivr.elements.TextElement("Dear "));
        StrongElement strong = new StrongElement();
        VariableElement name = new VariableElement("Contact.first_name");
        strong.addItem(name);
        root.addItem(strong);
        Element text = new VivrPrompt(root).getRoot();

        // A variable with no value is shown by its name with a leading $.
        assertEquals("<html><body>Dear <strong>$Contact.first_name</strong></body></html>", text.toHtmlText());
        // The same VariableElement object sits inside the strong element, so setting its value
        // changes the next render.
        name.setValue("<Ann>");
        assertEquals("<html><body>Dear <strong>&lt;Ann&gt;</strong></body></html>", text.toHtmlText());
    }
}
