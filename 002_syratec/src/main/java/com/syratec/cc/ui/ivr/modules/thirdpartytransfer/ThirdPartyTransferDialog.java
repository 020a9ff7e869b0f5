/*
 * Opens the editor dialog for a third-party transfer IVR module. Each constructor wraps the module
 * and script model in a ThirdPartyTransferDialogModel and hands it to ModuleDialog.
 * createSpecificTabControllers then adds a single GeneralTabController bound to that same model.
 */
package com.syratec.cc.ui.ivr.modules.thirdpartytransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

/**
 * The two constructors differ only in owner type, Frame or Dialog, so the editor can open from a
 * frame or from another dialog.
 */
public class ThirdPartyTransferDialog extends ModuleDialog<ThirdPartyTransferDialogModel> {

////// Static Attributes: ////////////////////////////////////////////////////////////////////////////////////////

	private static final Logger LOG = Logger.getLogger(ThirdPartyTransferDialog.class);

	private static final String CLASSNAME = ThirdPartyTransferDialog.class.getSimpleName();


////// Constructors: /////////////////////////////////////////////////////////////////////////////////////////////

	public ThirdPartyTransferDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {

		// The module is cast to ThirdPartyTransfer, so any other Module type fails with
		// ClassCastException. A ModelException from building the model or from the superclass
		// reaches the caller.
		super(owner, new ThirdPartyTransferDialogModel((ThirdPartyTransfer)module, scriptModel));

		Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
	}

    public ThirdPartyTransferDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {

        // Same model construction as the Frame constructor, so both paths yield an identical
        // model.
        super(owner, new ThirdPartyTransferDialogModel((ThirdPartyTransfer)module, scriptModel));

        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

	
////// ModuleDialog: ///////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void createSpecificTabControllers() {

        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");


        // Only one tab is added, and it shares the dialog's model instance, so its edits are the
        // dialog's state.
        addTabController(
                new GeneralTabController(getModel())
        );
    }

}
