/*
 * Describes how a cursor field's value is obtained. It is either a plain object, represented by
 * one shared instance without an obtainer, or the result of a FieldValueObtainer called with a
 * Long id and a String key. Cursor fills missing infos with simpleObject.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * Field is a simple wrapper object to store different field descriptions for the same field name
 */
public class FieldInfo {
	private static final String RCSID = "$Id$";

	public enum FieldType {
		SIMPLE_OBJECT,
		OBTAIN_WITH_FUNC
	}

	/**
	 * Shared by every simple field; its fields are final, so one instance serves all callers.
	 */
	private static final FieldInfo simpleInstance = new FieldInfo(FieldType.SIMPLE_OBJECT, null);

	private final FieldType type;
	private final FieldValueObtainer<Long, String, Object> obtainer;

	public static FieldInfo simpleObject() {
		return simpleInstance;
	}

	/**
	 * Accepts a raw obtainer and stores it under the typed field.
	 */
	public static FieldInfo obtainer(FieldValueObtainer obtainer) {
		return new FieldInfo(FieldType.OBTAIN_WITH_FUNC, obtainer);
	}

	private FieldInfo(FieldType type, FieldValueObtainer obtainer) {
		this.type = type;
		this.obtainer = obtainer;
	}

	public FieldType getType() {
		return type;
	}

	public FieldValueObtainer<Long, String, Object> getObtainer() {
		return obtainer;
	}
}
