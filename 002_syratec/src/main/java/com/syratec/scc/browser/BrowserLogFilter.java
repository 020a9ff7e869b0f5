/*
 * Keeps a process-wide concurrent set of secret values and masks each occurrence of them in a
 * given text.
 */
package com.syratec.scc.browser;

import com.syratec.inf.SecureValue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BrowserLogFilter {

	private static Set<SecureValue> secureValues = ConcurrentHashMap.newKeySet();

	public static void addSecureValue(SecureValue value) {
		secureValues.add(value);
	}

	/**
	 * Replaces every occurrence of every registered value with #####. With the secret abc,
	 * token=abc becomes token=#####.
	 */
	public static String filterSecureValues(String value) {
		String newValue = value;
		for (SecureValue secureValue : secureValues) {
			// literal replacement so regex characters in the secret are masked too
			newValue = newValue.replace(secureValue.getValue(), "#####");
		}
		return newValue;
	}
	private BrowserLogFilter(){}
}
