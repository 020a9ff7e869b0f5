/*
 * Static helpers that convert prompt-language objects between the REST model and the domain value.
 * Both conversions are delegated to separate mapper and merger classes, and the TTS voice supplier
 * is handed on to them unevaluated. Lombok's NonNull makes each public method throw
 * NullPointerException when given a null argument.
 */
package com.syratec.ws.admin.rest.prompts.languages.model;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.prompts.languages.domain.ExtPromptLangValue;

import java.util.Collection;
import java.util.function.Supplier;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class PromptLanguageMapper {

	private static final Logger log = LoggerFactory.getLogger(PromptLanguageMapper.class);

	private PromptLanguageMapper() {
		// utility class
	}

	/**
	 * Runs the merger in PATCH mode on the given domain object and returns that same instance, so
	 * the caller's object holds any changes the merger makes.
	 */
	public static ExtPromptLangValue merge(@NonNull RPromptLanguage restPrompt, @NonNull ExtPromptLangValue domainPrompt,
			@NonNull Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier) {
		ToDomainPromptLanguageMerger.mergeForUpdate(MergeMode.PATCH, restPrompt, domainPrompt, ttsVoicesSupplier);

		return domainPrompt;
	}

	public static RPromptLanguage toRest(@NonNull ExtPromptLangValue domainItem,
			@NonNull Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier) {
		return ToRestPromptLanguageMapper.toRestResponse(domainItem, ttsVoicesSupplier);
	}

	public static ExtPromptLangValue createDefaultPromptLanguageItem() {
		// Gives a domain item with an empty LanguagePromptValue attached, so the builder never
		// leaves that field null.
		return ExtPromptLangValue.builder().langPromptValue(new LanguagePromptValue()).build();
	}
}
