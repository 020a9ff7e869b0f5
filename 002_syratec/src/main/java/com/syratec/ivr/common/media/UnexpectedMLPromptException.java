/*
 * Checked exception that records the expected multi-language prompt type and the type actually
 * found. It carries no message.
 */
package com.syratec.ivr.common.media;

public class UnexpectedMLPromptException extends Exception {
	
	private final MultiLanguagesPromptType expected;
	private final MultiLanguagesPromptType current;
		
	public UnexpectedMLPromptException(MultiLanguagesPromptType expected, MultiLanguagesPromptType current) {
		this.current = current;
		this.expected = expected;
	}

	public MultiLanguagesPromptType getExpected() {
		return expected;
	}

	public MultiLanguagesPromptType getCurrent() {
		return current;
	}

}
