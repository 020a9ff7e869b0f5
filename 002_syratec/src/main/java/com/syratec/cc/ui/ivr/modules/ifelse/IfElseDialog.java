/*
 * Entry point for editing an if-else module. Each constructor wraps the module in a new
 * IfElseDialogModel, which loads the module's data at once, and passes it to ModuleDialog with a
 * Frame or Dialog owner. The General tab is the only module-specific tab.
 */
package com.syratec.cc.ui.ivr.modules.ifelse;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class IfElseDialog extends ModuleDialog<IfElseDialogModel> {
    private static final Logger LOG = Logger.getLogger(IfElseDialog.class);
    private static final String CLASSNAME = IfElseDialog.class.getSimpleName();

	public IfElseDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
		// The cast requires the module to be an IfElse. Any other Module throws ClassCastException
		// before the dialog is built.
		super(owner, new IfElseDialogModel((IfElse)module, scriptModel));

        Log.entering(LOG, CLASSNAME, "<init>", new Object[]{owner, module, scriptModel});
	}
	
	public IfElseDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
		// Same setup as the Frame constructor, for dialogs opened from another dialog.
		super(owner, new IfElseDialogModel((IfElse)module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[]{owner, module, scriptModel});
    }

	@Override
	protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers", new Object[0]);
		// Called by ModuleDialog to add tabs. getModel returns the model created in the
		// constructor.
		addTabController(new GeneralTabController(getModel()));
	}
}
