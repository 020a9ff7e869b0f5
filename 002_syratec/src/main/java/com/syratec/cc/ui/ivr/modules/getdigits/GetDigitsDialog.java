/*
 * Opens the editor for a get-digits module. Both constructors cast the Module to GetDigits and
 * wrap it in a GetDigitsDialogModel, which loads the module's data at once. The single General tab
 * shares that model.
 */
package com.syratec.cc.ui.ivr.modules.getdigits;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class GetDigitsDialog extends ModuleDialog<GetDigitsDialogModel>
{
	private static final Logger LOG = Logger.getLogger(GetDigitsDialog.class);
	private static final String CLASSNAME = GetDigitsDialog.class.getSimpleName();

	public GetDigitsDialog(final Dialog owner, final Module module, final IVRScriptModel scriptModel) throws ModelException
	{
		// A module that is not a GetDigits fails this cast with a ClassCastException before the
		// dialog is built.
		super(owner, new GetDigitsDialogModel((GetDigits)module, scriptModel));

		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

	public GetDigitsDialog(final Frame owner, final Module module, final IVRScriptModel scriptModel) throws ModelException
	{
		super(owner, new GetDigitsDialogModel((GetDigits)module, scriptModel));

		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

	@Override
	protected void createSpecificTabControllers()
	{
		Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");

		// This is the only module-specific tab; it works on the same model instance the dialog
		// holds.
		addTabController(new GeneralTabController(getModel()));
	}
}
