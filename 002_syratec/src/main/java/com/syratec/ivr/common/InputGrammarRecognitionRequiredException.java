/*
 * ModuleException subtype that only forwards the module name to its parent.
 */
package com.syratec.ivr.common;

public class InputGrammarRecognitionRequiredException extends ModuleException {

	public InputGrammarRecognitionRequiredException(String moduleName) {
		super(moduleName);
	}
}
