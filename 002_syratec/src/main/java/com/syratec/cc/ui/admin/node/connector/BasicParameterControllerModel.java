/*
 * Contract between a parameter table controller and its data. It exposes the current parameters,
 * the variables usable in values, change listeners, and row operations that move, edit, insert or
 * remove parameters. Moves take selected row indexes. insertValue may reject a parameter through
 * ParamAlreadyExistsException.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.ui.mvc.ModelListener;

import java.util.Collection;

/**
 * Basic parameter controller model
 */
public interface BasicParameterControllerModel {
	Collection<AdvancedConnectorSettings.BasicParameter> getValues();
	Collection<CAVFullValue> getVariables();
	void addListener(ModelListener listener);

	String getValueTitle();

	void upElements(int[] selected);

	void downElements(int[] selected);

	void editValue(AdvancedConnectorSettings.BasicParameter value, int row);

	void insertValue(AdvancedConnectorSettings.BasicParameter object, int index) throws BasicParameterDialogModel.ParamAlreadyExistsException;

	void removeValue(AdvancedConnectorSettings.BasicParameter el);
}
