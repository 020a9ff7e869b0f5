/*
 * Minimal view of a JavaScript result: a string check, the string value, a null check.
 */
package com.syratec.scc.browser;

public interface BrowserJSValue {
	boolean isString();

	String getString();

	boolean isNull();
}
