/*
 * Prompt value variant that always reports itself overridden and ignores description updates; its
 * three constructors pass straight through to PromptValue.
 */
package com.syratec.cc.interfaces;

import java.util.HashMap;

public class OverriddenPromptValue extends PromptValue {
	
	public OverriddenPromptValue() {
		super();
	}
	
	public OverriddenPromptValue(Long id, final String name, 
			long flags, final String description, 
			final String filename, final String ttsXml,
			final Long duration, final Long fileSize, 
			HashMap<String, LanguagePromptValue> languagePrompts) {
		super(id, name, flags, description, filename, ttsXml, duration, fileSize, languagePrompts);
	}

	public OverriddenPromptValue(final PromptValue otherValue) {
		super(otherValue);
	}

	@Override
	public boolean isOverridden() {
		return true;
	}
	
	/**
	 * Callers setting a description get no error; the value they pass is discarded and the stored
	 * one stays.
	 */
	@Override
	public void setDescription(final String description) {
		//overridden prompts cannot have a description
	}
	

}
