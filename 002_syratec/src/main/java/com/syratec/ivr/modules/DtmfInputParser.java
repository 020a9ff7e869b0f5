/*
 * Presents keypad input through the InputParser view used for recognition results, always
 * reporting DTMF mode and a confidence of 100.
 */
package com.syratec.ivr.modules;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.common.speechreco.InputParser;

import java.util.HashMap;
import java.util.Map;

public class DtmfInputParser implements InputParser {
	public static final String PAIR_DELIMITER = ";";
	public static final String KEY_VALUE_DELIMITER = "=";
	public static final String MEANING = "MEANING";
	public static final int MAX_CONFIDENCE = 100;

	/**
	 * Maps slot names to values; getSWI_literal, getMeaning and getReturnValue all read from it
	 * and return null for absent keys.
	 */
	private Map<String,SecureValue> inputMap;

	/**
	 * Parses input of the form "key=value;key=value".
	 */
	public DtmfInputParser(SecureValue data) {
		inputMap = new HashMap<String,SecureValue>();
		boolean isSecure = SecureValue.isSecure(data);
		// Each value keeps the secure flag of the whole input; for "MEANING=5;SWI_literal=5" the
		// map gets two entries, and a repeated key keeps its last value.
		String[] pairs = SecureValue.extract(data).split(PAIR_DELIMITER);
		for (String pair : pairs) {
			String[] keyValue = pair.split(KEY_VALUE_DELIMITER);
			inputMap.put(keyValue[0], SecureValue.create(isSecure, keyValue[1]));
		}
	}

	public DtmfInputParser(SecureValue swiLiteral, SecureValue meaning) {
		inputMap = new HashMap<String,SecureValue>();

		// Stored under the same keys the getters read, so getReturnValue("MEANING") returns the
		// same value as getMeaning.
		inputMap.put("SWI_literal", swiLiteral);
		inputMap.put(MEANING, meaning);
	}

	@Override
	public SecureValue getSWI_literal() {
		return inputMap.get("SWI_literal");
	}

	@Override
	public SecureValue getMeaning() {
		return inputMap.get(MEANING);
	}

	@Override
	public int getConfidence() {
		return MAX_CONFIDENCE;
	}

	@Override
	public InputMode getInputMode() {
		return InputMode.DTMF;
	}

	@Override
	public SecureValue getReturnValue(String slotName) {
		return inputMap.get(slotName);
	}
}
