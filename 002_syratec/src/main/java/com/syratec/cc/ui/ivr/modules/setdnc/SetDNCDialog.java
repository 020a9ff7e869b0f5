/*
 * Dialog for editing a SetDNC module with a single general tab. The two constructors differ only
 * in the type of owner window; both build the dialog model from the module and the script model.
 */
package com.syratec.cc.ui.ivr.modules.setdnc;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class SetDNCDialog extends ModuleDialog<SetDNCDialogModel> {
	private static final Logger LOG = Logger.getLogger(SetDNCDialog.class);
	private static final String CLASSNAME = SetDNCDialog.class.getSimpleName();

	public SetDNCDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
		// The module is cast to SetDNC, so passing any other module type throws
		// ClassCastException.
		super(owner, new SetDNCDialogModel((SetDNC) module, scriptModel));
		
		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

	public SetDNCDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
		super(owner, new SetDNCDialogModel((SetDNC) module, scriptModel));
		
		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

	@Override
	protected void createSpecificTabControllers() {
		Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
		
		// The general tab is the only module-specific tab and shares this dialog's model.
		addTabController(new GeneralTabController(getModel()));
	}
}
