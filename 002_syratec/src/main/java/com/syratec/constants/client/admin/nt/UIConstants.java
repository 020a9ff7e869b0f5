/*
 * Provides the UI strings the nt admin client uses for numbered labels and for IVR function and
 * data-type names, each read once from Messages when the class initializes. Every field is public,
 * static and final, so callers read a fixed string and the lookups run only when the class is
 * first initialized. Field names mirror their keys one to one, so adding an entry means adding
 * both a key to the bundle and a field that requests it.
 */
package com.syratec.constants.client.admin.nt;

import com.syratec.i18n.Messages;

public class UIConstants {

	/**
	 * Has to precede every field below; static initializers execute in source order, and naming
	 * MESSAGES before this declaration is a compile-time forward-reference error.
	 */
	private static final Messages MESSAGES = Messages.getMessages(UIConstants.class.getName());

	// Generic UI constants
	public static final String LABEL_ONE_DOT_ZERO = MESSAGES.getString("LABEL_ONE_DOT_ZERO");
	/**
	 * The label keys run from ONE through TEN in order; their values come from the bundle, not
	 * from the names.
	 */
	public static final String LABEL_TWO_DOT_ZERO = MESSAGES.getString("LABEL_TWO_DOT_ZERO");
	public static final String LABEL_THREE_DOT_ZERO = MESSAGES.getString("LABEL_THREE_DOT_ZERO");
	public static final String LABEL_FOUR_DOT_ZERO = MESSAGES.getString("LABEL_FOUR_DOT_ZERO");
	public static final String LABEL_FIVE_DOT_ZERO = MESSAGES.getString("LABEL_FIVE_DOT_ZERO");
	public static final String LABEL_SIX_DOT_ZERO = MESSAGES.getString("LABEL_SIX_DOT_ZERO");
	public static final String LABEL_SEVEN_DOT_ZERO = MESSAGES.getString("LABEL_SEVEN_DOT_ZERO");
	public static final String LABEL_EIGHT_DOT_ZERO = MESSAGES.getString("LABEL_EIGHT_DOT_ZERO");
	public static final String LABEL_NINE_DOT_ZERO = MESSAGES.getString("LABEL_NINE_DOT_ZERO");
	public static final String LABEL_TEN_DOT_ZERO = MESSAGES.getString("LABEL_TEN_DOT_ZERO");
	// IVR function constants
	public static final String UI_IVR_FUNCTION_TODATE = MESSAGES.getString("UI_IVR_FUNCTION_TODATE");
	/**
	 * Each function name has its own field and key, so a function missing from this list cannot be
	 * referenced through this class.
	 */
	public static final String UI_IVR_FUNCTION_TOTIME = MESSAGES.getString("UI_IVR_FUNCTION_TOTIME");
	public static final String UI_IVR_FUNCTION_TOSTRING = MESSAGES.getString("UI_IVR_FUNCTION_TOSTRING");
	public static final String UI_IVR_FUNCTION_TOE164PHONE = MESSAGES.getString("UI_IVR_FUNCTION_TOE164PHONE");
	/**
	 * Dollar, euro and pound conversions are three keys; the matching type keys below name euro
	 * and pound but leave the dollar case as plain UI_IVR_TYPE_CURRENCY.
	 */
	public static final String UI_IVR_FUNCTION_TOCURRENCY_DOLLAR = MESSAGES.getString("UI_IVR_FUNCTION_TOCURRENCY_DOLLAR");
	public static final String UI_IVR_FUNCTION_TOCURRENCY_EURO = MESSAGES.getString("UI_IVR_FUNCTION_TOCURRENCY_EURO");
	public static final String UI_IVR_FUNCTION_TOCURRENCY_POUND = MESSAGES.getString("UI_IVR_FUNCTION_TOCURRENCY_POUND");
	public static final String UI_IVR_FUNCTION_TOINTEGER = MESSAGES.getString("UI_IVR_FUNCTION_TOINTEGER");
	public static final String UI_IVR_FUNCTION_TONUMBER = MESSAGES.getString("UI_IVR_FUNCTION_TONUMBER");
	public static final String UI_IVR_FUNCTION_CONCAT = MESSAGES.getString("UI_IVR_FUNCTION_CONCAT");
	public static final String UI_IVR_FUNCTION_STR_LEN = MESSAGES.getString("UI_IVR_FUNCTION_STR_LEN");
	public static final String UI_IVR_FUNCTION_SUBSTRING = MESSAGES.getString("UI_IVR_FUNCTION_SUBSTRING");
	public static final String UI_IVR_FUNCTION_LEFT = MESSAGES.getString("UI_IVR_FUNCTION_LEFT");
	public static final String UI_IVR_FUNCTION_RIGHT = MESSAGES.getString("UI_IVR_FUNCTION_RIGHT");
	public static final String UI_IVR_FUNCTION_PAD = MESSAGES.getString("UI_IVR_FUNCTION_PAD");
	/**
	 * UI_IVR_FUNCTION_TO_STRING and UI_IVR_FUNCTION_TOSTRING above differ only by the underscore,
	 * so they are two keys with two bundle entries.
	 */
	public static final String UI_IVR_FUNCTION_TO_STRING = MESSAGES.getString("UI_IVR_FUNCTION_TO_STRING");
	public static final String UI_IVR_FUNCTION_LOCATE_KEY = MESSAGES.getString("UI_IVR_FUNCTION_LOCATE_KEY");
	public static final String UI_IVR_FUNCTION_REMOVE = MESSAGES.getString("UI_IVR_FUNCTION_REMOVE");
	public static final String UI_IVR_FUNCTION_SIZE = MESSAGES.getString("UI_IVR_FUNCTION_SIZE");
	public static final String UI_IVR_FUNCTION_GET = MESSAGES.getString("UI_IVR_FUNCTION_GET");
	public static final String UI_IVR_FUNCTION_PUT = MESSAGES.getString("UI_IVR_FUNCTION_PUT");
	public static final String UI_IVR_FUNCTION_ADD = MESSAGES.getString("UI_IVR_FUNCTION_ADD");
	/**
	 * HASHBYTES and the arithmetic keys that follow (PRODUCT, QUOTIENT, DIFFERENCE, SUM) are names
	 * only; nothing in this class computes with them.
	 */
	public static final String UI_IVR_FUNCTION_HASHBYTES = MESSAGES.getString("UI_IVR_FUNCTION_HASHBYTES");
	public static final String UI_IVR_FUNCTION_PRODUCT = MESSAGES.getString("UI_IVR_FUNCTION_PRODUCT");
	public static final String UI_IVR_FUNCTION_QUOTIENT = MESSAGES.getString("UI_IVR_FUNCTION_QUOTIENT");
	public static final String UI_IVR_FUNCTION_DIFFERENCE = MESSAGES.getString("UI_IVR_FUNCTION_DIFFERENCE");
	public static final String UI_IVR_FUNCTION_SUM = MESSAGES.getString("UI_IVR_FUNCTION_SUM");
	public static final String UI_IVR_FUNCTION_RANDOM = MESSAGES.getString("UI_IVR_FUNCTION_RANDOM");
	public static final String UI_IVR_FUNCTION_GET_KEY = MESSAGES.getString("UI_IVR_FUNCTION_GET_KEY");
	public static final String UI_IVR_FUNCTION_TO_KVLIST = MESSAGES.getString("UI_IVR_FUNCTION_TO_KVLIST");
	public static final String UI_IVR_FUNCTION_WITH_ARGUMENTS = MESSAGES.getString("UI_IVR_FUNCTION_WITH_ARGUMENTS");
	public static final String UI_IVR_FUNCTION_ARGUMENT_LIST = MESSAGES.getString("UI_IVR_FUNCTION_ARGUMENT_LIST");
	/**
	 * TO_BASE64 and WAV_TO_BASE64 are kept as separate keys next to FROM_BASE64, so each
	 * conversion has its own entry.
	 */
	public static final String UI_IVR_FUNCTION_TO_BASE64 = MESSAGES.getString("UI_IVR_FUNCTION_TO_BASE64");
	public static final String UI_IVR_FUNCTION_WAV_TO_BASE64 = MESSAGES.getString("UI_IVR_FUNCTION_WAV_TO_BASE64");
	public static final String UI_IVR_FUNCTION_FROM_BASE64 = MESSAGES.getString("UI_IVR_FUNCTION_FROM_BASE64");
	// IVR data type constants
	public static final String UI_IVR_TYPE_CURRENCY = MESSAGES.getString("UI_IVR_TYPE_CURRENCY");
	public static final String UI_IVR_TYPE_CURRENCY_EURO = MESSAGES.getString("UI_IVR_TYPE_CURRENCY_EURO");
	public static final String UI_IVR_TYPE_CURRENCY_POUND = MESSAGES.getString("UI_IVR_TYPE_CURRENCY_POUND");
	public static final String UI_IVR_TYPE_ERROR = MESSAGES.getString("UI_IVR_TYPE_ERROR");
	public static final String UI_IVR_TYPE_NUMERIC = MESSAGES.getString("UI_IVR_TYPE_NUMERIC");
	public static final String UI_IVR_TYPE_STRING = MESSAGES.getString("UI_IVR_TYPE_STRING");
	public static final String UI_IVR_TYPE_KVLIST = MESSAGES.getString("UI_IVR_TYPE_KVLIST");
	public static final String UI_IVR_TYPE_DATE = MESSAGES.getString("UI_IVR_TYPE_DATE");
	public static final String UI_IVR_TYPE_TIME = MESSAGES.getString("UI_IVR_TYPE_TIME");
	/**
	 * UI_IVR_TYPE_INTEGER is separate from UI_IVR_TYPE_NUMERIC, so each needs its own entry;
	 * likewise the function list has both TOINTEGER and TONUMBER.
	 */
	public static final String UI_IVR_TYPE_INTEGER = MESSAGES.getString("UI_IVR_TYPE_INTEGER");

}
