/*
 * Builds default prompts for no-input, no-match and input-confirmation events, with one
 * confirmation variant that offers spoken or keypad answers and one that is keypad-only. Each
 * create method returns a fresh MultiLanguagesPrompt with a description, the AUDIO type and a
 * single en-US text-to-speech item. getPromptByName then looks up any prompt by name in a caller's
 * collection. The confirmation prompts are assembled as a TTS element tree and serialized, and a
 * serialization failure is logged, not thrown.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.VariableElement;
import com.syratec.util.Logger;

import java.util.Collection;

import javax.xml.bind.JAXBException;

public class PredefinedMLDefaultPromptsInfo {
	private static final Logger LOG = new Logger(PredefinedMLDefaultPromptsInfo.class);

	public static final String NO_INPUT_PROMPT_NAME = "NoInputPrompt";
	private static final String NO_INPUT_PROMPT_DESCRIPTION = "Default prompt for NoInput event";
	private static final String NO_INPUT_PROMPT_TEXT = "I cannot hear you.";
	public static final String NO_MATCH_PROMPT_NAME = "NoMatchPrompt";
	private static final String NO_MATCH_PROMPT_DESCRIPTION = "Default prompt for NoMatch event";
	private static final String NO_MATCH_PROMPT_TEXT = "Incorrect input.";
	/**
	 * The public name constants are what callers pass to getPromptByName; the descriptions and
	 * texts stay private to the builders.
	 */
	public static final String CONFIRM_PROMPT_NAME_WITH_RECOGNITION = "ConfirmPrompt";
	public static final String CONFIRM_PROMPT_NAME_WITHOUT_RECOGNITION = "ConfirmPromptWithoutVSR";
	private static final String CONFIRM_PROMPT_DESCRIPTION = "Default prompt for user input confirmation";
	private static final String CONFIRM_PROMPT_DESCRIPTION_WITHOUT_RECOGNITION = "Default prompt for user input confirmation with disabled voice recognition";
	/**
	 * The confirmation text is split in two so the entered value can sit between the parts; the
	 * second part opens with a period to end that sentence.
	 */
	private static final String CONFIRM_PROMPT_TEXT_YOU_ENTERED = "You entered: ";
	private static final String CONFIRM_PROMPT_TEXT_WITH_RECOGNITION = ". Say \"Yes\" or press \"1\" if this is correct. Otherwise say \"No\" or press \"2\"";
	private static final String CONFIRM_PROMPT_TEXT_WITHOUT_RECOGNITION = ". Press \"1\" if this is correct. Otherwise press \"2\"";

	/**
	 * Scans the collection in iteration order and wraps the first prompt whose name matches the
	 * argument exactly, case included, in a new MultiLanguagesPromptItem on each call. An empty
	 * collection, a null name or no match all end in PredefinedMandatoryPromptNotFoundException
	 * carrying the requested name.
	 */
	public static final MultiLanguagesPromptItem getPromptByName(
		Collection<MultiLanguagesPrompt> prompts, String name)
			throws PredefinedMandatoryPromptNotFoundException
	{
		for (MultiLanguagesPrompt prompt : prompts) {
			if (prompt.getName().equals(name))
				return new MultiLanguagesPromptItem(prompt);
		}
		throw new PredefinedMandatoryPromptNotFoundException(name);
	}

	public static MultiLanguagesPrompt createNoInputPrompt() {
		MultiLanguagesPrompt noInputPrompt = new MultiLanguagesPrompt(NO_INPUT_PROMPT_NAME, true);
		// Only an en-US item is added; any other language needs its own addPromptItem call on the
		// returned prompt.
		noInputPrompt.addPromptItem("en-US", TTSPrompt.buildTtsPrompt(NO_INPUT_PROMPT_TEXT));
		noInputPrompt.setDescription(NO_INPUT_PROMPT_DESCRIPTION);
		noInputPrompt.setType(MultiLanguagesPromptType.AUDIO);

		return noInputPrompt;
	}

	public static MultiLanguagesPrompt createNoMatchPrompt() {
		MultiLanguagesPrompt noMatchPrompt = new MultiLanguagesPrompt(NO_MATCH_PROMPT_NAME, true);
		noMatchPrompt.addPromptItem("en-US", TTSPrompt.buildTtsPrompt(NO_MATCH_PROMPT_TEXT));
		noMatchPrompt.setDescription(NO_MATCH_PROMPT_DESCRIPTION);
		noMatchPrompt.setType(MultiLanguagesPromptType.AUDIO);

		return noMatchPrompt;
	}

	public static MultiLanguagesPrompt createConfirmWithRecognitionPrompt() {
		MultiLanguagesPrompt confirmPrompt = new MultiLanguagesPrompt(CONFIRM_PROMPT_NAME_WITH_RECOGNITION, true);
		confirmPrompt.setDescription(CONFIRM_PROMPT_DESCRIPTION);
		confirmPrompt.setType(MultiLanguagesPromptType.AUDIO);
		// Tree order sets the spoken order: a say-as text "You entered: ", then the
		// __SWI_LITERAL__ variable, then the say-as instructions. So if the variable renders as
		// 42, the prompt reads "You entered: 42. Say ...".
		Element ttsRoot = new SpeakElement();
		Element tmp = new SayAsElement();
		tmp.addItem(new TextElement(CONFIRM_PROMPT_TEXT_YOU_ENTERED));
		ttsRoot.addItem(tmp);
		ttsRoot.addItem(new VariableElement("__SWI_LITERAL__"));
		tmp = new SayAsElement();
		tmp.addItem(new TextElement(CONFIRM_PROMPT_TEXT_WITH_RECOGNITION));
		ttsRoot.addItem(tmp);
		// If marshalling throws JAXBException, the warning is logged and the prompt is still
		// returned, but with no en-US item at all.
		try {
			confirmPrompt.addPromptItem("en-US", new TTSPrompt(TTSSerializer.getInstance().marshall(ttsRoot)));
		} catch (JAXBException e) {
			LOG.warn("setConfirmPrompt has failed", e);
		}

		return confirmPrompt;
	}

	/**
	 * Builds the same tree as createConfirmWithRecognitionPrompt; only the name, the description
	 * and the keypad-only closing sentence differ.
	 */
	public static MultiLanguagesPrompt createConfirmWithoutRecognitionPrompt() {
		MultiLanguagesPrompt confirmPrompt = new MultiLanguagesPrompt(CONFIRM_PROMPT_NAME_WITHOUT_RECOGNITION, true);
		confirmPrompt.setDescription(CONFIRM_PROMPT_DESCRIPTION_WITHOUT_RECOGNITION);
		confirmPrompt.setType(MultiLanguagesPromptType.AUDIO);
		Element ttsRoot = new SpeakElement();
		Element tmp = new SayAsElement();
		tmp.addItem(new TextElement(CONFIRM_PROMPT_TEXT_YOU_ENTERED));
		ttsRoot.addItem(tmp);
		ttsRoot.addItem(new VariableElement("__SWI_LITERAL__"));
		tmp = new SayAsElement();
		tmp.addItem(new TextElement(CONFIRM_PROMPT_TEXT_WITHOUT_RECOGNITION));
		ttsRoot.addItem(tmp);
		try {
			confirmPrompt.addPromptItem("en-US", new TTSPrompt(TTSSerializer.getInstance().marshall(ttsRoot)));
		} catch (JAXBException e) {
			LOG.warn("setConfirmPrompt has failed", e);
		}

		return confirmPrompt;
	}
}
