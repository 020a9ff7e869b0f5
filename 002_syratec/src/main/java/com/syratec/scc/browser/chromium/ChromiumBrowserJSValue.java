/*
 * Wraps a JxBrowser Chromium script result behind BrowserJSValue, delegating each query to the
 * wrapped value.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.scc.browser.BrowserJSValue;
import com.teamdev.jxbrowser.chromium.JSValue;

/**
 * A value returned by a script run in the Chromium browser.
 */
public class ChromiumBrowserJSValue implements BrowserJSValue {

	private final JSValue value;

	ChromiumBrowserJSValue(JSValue value) {
		this.value = value;
	}

	@Override
	public boolean isString() {
		return value.isString();
	}

	@Override
	public String getString() {
		return value.getStringValue();
	}

	@Override
	public boolean isNull() {
		return value.isNull();
	}

	@Override
	public String toString() {
		// String.valueOf prints "null" when the wrapped value is null, instead of throwing.
		return String.valueOf(value);
	}
}
