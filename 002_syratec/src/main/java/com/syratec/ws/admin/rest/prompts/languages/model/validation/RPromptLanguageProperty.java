/*
 * Enumerates the RPromptLanguage JSON properties that validation errors can point at, each built
 * from one or more path segments.
 */
package com.syratec.ws.admin.rest.prompts.languages.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.prompts.languages.model.RPromptLanguage;

@AssertRestProperty(RPromptLanguage.class)
public enum RPromptLanguageProperty implements IRestProperty {
	TYPE("type"),
	LANGUAGE("language"),
	WAV_PROMPT("wavPrompt"),
	TTS_PROMPT("ttsPrompt"),
	WAV_PROMPT_DATA_BASE_64("wavPrompt", "wavDataBase64"),
	TTS_PROMPT_DATA_BASE_64("ttsPrompt", "wavDataBase64");

	private final String path;
	private final String propertyName;

	/**
	 * String conversion yields the display name rather than the constant name.
	 */
	@Override
	public String toString() {
		return getDisplayName();
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Nested properties pass several segments, e.g. ("wavPrompt", "wavDataBase64");
	 * IRestProperty.parseFrom derives the stored path and property name from them.
	 */
	RPromptLanguageProperty(String firstPathSegment, String... restPathSegments) {
		IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
		this.path = attributes.getPath();
		this.propertyName = attributes.getPropertyName();
	}
}
