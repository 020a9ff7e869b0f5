/*
 * Opens the editor dialog for a system update module. Each constructor casts the module to
 * SystemUpdate, wraps it in a new UpdateSysInfoDialogModel and hands that to the ModuleDialog
 * base. The only module-specific tab it adds is a general tab built on that model.
 */
package com.syratec.cc.ui.ivr.modules.updatesysinfo;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public final class UpdateSysInfoDialog extends ModuleDialog<UpdateSysInfoDialogModel> {

	private static final Logger LOG = new Logger(UpdateSysInfoDialog.class);

	public UpdateSysInfoDialog(final Dialog owner, final Module module, IVRScriptModel scriptModel) throws ModelException {
		// The cast throws ClassCastException when the module is not a SystemUpdate, before any
		// model or dialog exists.
		super(owner, new UpdateSysInfoDialogModel((SystemUpdate) module, scriptModel));
	}

	public UpdateSysInfoDialog(final Frame owner, final Module module, IVRScriptModel scriptModel) throws ModelException {
		super(owner, new UpdateSysInfoDialogModel((SystemUpdate) module, scriptModel));
	}

	@Override
	protected void createSpecificTabControllers() {
		LOG.entering("createSpecificTabControllers");
		addTabController(new GeneralTabController(getModel()));
	}

}
