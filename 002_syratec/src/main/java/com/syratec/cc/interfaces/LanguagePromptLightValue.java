/*
 * Serializable Lombok data bean that pairs a description and a prompt light value with a set of
 * language codes.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@lombok.Data
@lombok.Builder
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class LanguagePromptLightValue implements Serializable {
	private static final long serialVersionUID = 6548650901457752867L;
	private String description;
	private PromptLightValue promptLightValue;
	/**
	 * The builder starts this as an empty set when no languages are given.
	 */
	@lombok.Builder.Default
	private Set<String> languages = new HashSet<String>();
}
