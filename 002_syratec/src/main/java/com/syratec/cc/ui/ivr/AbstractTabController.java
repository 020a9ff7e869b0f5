/*
 * Base for IVR dialog tabs: it holds the tab's model and parent dialog, builds the tab component
 * once through doCreateUI, and disables that component (labels excepted) when editing is not
 * permitted.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.Component;
import java.awt.Dialog;

abstract class AbstractTabController<T> implements IVRTabController<T>
{
	private final T model ;
	private final Dialog parentDialog;

	AbstractTabController(Dialog parentDialog, T model )
	{
		this.model = model;
		this.parentDialog = parentDialog;
	}

	@Override public T getModel() {
		return model;
	}

	public Dialog getParentDialog() {
		return parentDialog;
	}

	private Component component ;

	@Override public Component getUI()
	{
		// The component is cached, so doCreateUI runs once per controller and applyPermissions
		// acts on the component already shown.
		if(null == component )
			component = doCreateUI() ;
		return component;
	}

	@Override public ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[0] ;
	}

	protected abstract Component doCreateUI() ;

	@Override
	public void applyPermissions(IvrPermissionsViewModel permissions) {
		Component ui = getUI() ;

		if (!permissions.canBeEdited()) {
			UIUtils.enableWithChildren(ui, false,
					UIUtils.EnableWithChildrenOption.SKIP_LABELS);
		}
	}
}
