/*
 * Contract for a tab controller that exposes its model, its UI component and exception handlers,
 * and applies permissions.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;

import java.awt.Component;

interface IVRTabController<T> extends ModelListener {

	T getModel();
	
	Component getUI();

	ExceptionHandler[] getHandlers();

	void applyPermissions(IvrPermissionsViewModel permissions);
}
