package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.ivr.variables.ValueHolder;

/**
 * Represents query request parameter or URL-part with an unique name and value.
 */
class RequestParameter extends QueryParameter<ValueHolder> {

	/**
	 * The value holder is kept as passed, with no copy made here.
	 */
	RequestParameter(String param, ValueHolder value) {
		super(param, value);
	}

	RequestParameter(RequestParameter parameter) {
		// Copy constructor; the new parameter shares the same value holder instance as the source.
		this(parameter.getName(), parameter.getValue());
	}
}
