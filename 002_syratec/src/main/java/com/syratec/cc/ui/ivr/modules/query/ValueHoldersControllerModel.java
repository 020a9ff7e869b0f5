/*
 * Contract for a model that manages a list of RequestParameter entries for a controller: add may
 * reject a value with ModelException, listeners can register for changes, and getValueTitle
 * supplies a heading.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;

import java.util.List;

public interface ValueHoldersControllerModel {
	List<RequestParameter> getValues();

	void addValue(RequestParameter p) throws ModelException;

	void removeValue(RequestParameter p);

	void updateValue(RequestParameter p);

	VariablesHolder getVariablesHolder();

	void addListener(ModelListener l);

	String getValueTitle();
}
