/*
 * Opens the editor dialog for a voicemail transfer module. Each constructor casts the module to
 * VoiceMailTransfer, wraps it in a new VoiceMailTransferDialogModel for the ModuleDialog base, and
 * logs entry only after super returns, because Java requires the super call to come first. The
 * only specific tab is the general tab built from that model.
 */
package com.syratec.cc.ui.ivr.modules.voicemailtransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class VoiceMailTransferDialog extends ModuleDialog<VoiceMailTransferDialogModel> {

	private static final Logger LOG = Logger.getLogger(VoiceMailTransferDialog.class);
	private static final String CLASSNAME = VoiceMailTransferDialog.class.getSimpleName();

	public VoiceMailTransferDialog(final Frame owner,
	                               final Module module,
	                               final IVRScriptModel scriptModel) throws ModelException {

		// The cast throws ClassCastException when the module is not a VoiceMailTransfer.
		super(owner, new VoiceMailTransferDialogModel((VoiceMailTransfer) module, scriptModel));
		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

	public VoiceMailTransferDialog(final Dialog owner,
	                               final Module module,
	                               final IVRScriptModel scriptModel) throws ModelException {

		super(owner, new VoiceMailTransferDialogModel((VoiceMailTransfer) module, scriptModel));
		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

	@Override
	protected void createSpecificTabControllers() {
		Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");

		// The tab gets the dialog's own model, so its listeners change the same state that the
		// dialog holds.
		addTabController(new GeneralTabController(getModel()));
	}
}
