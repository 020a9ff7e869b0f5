/*
 * Holds a named query parameter whose value is a plain String; the copy constructor builds a new
 * instance from another's name and value.
 */
package com.syratec.cc.ui.ivr.modules.query;

public class ResponseParameter extends QueryParameter<String> {

	public ResponseParameter(String param, String value) {
		super(param, value);
	}

	public ResponseParameter(ResponseParameter parameter) {
		this(parameter.getName(), parameter.getValue());
	}
}
