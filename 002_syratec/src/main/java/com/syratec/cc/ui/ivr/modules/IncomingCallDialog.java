/*
 * Opens the configuration dialog for an incoming-call module of an IVR script. It wraps the module
 * and the script model in a plain dialog model and shows only the shared general tab.
 */
package com.syratec.cc.ui.ivr.modules;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.common.SimpleModuleDialogModel;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class IncomingCallDialog extends ModuleDialog<SimpleModuleDialogModel<IncomingCall>> {
    private static final Logger LOG = Logger.getLogger(IncomingCallDialog.class);
    private static final String CLASSNAME = IncomingCallDialog.class.getSimpleName();

    public IncomingCallDialog(Frame owner,
                              Module newModule,
                              IVRScriptModel scriptModel) throws ModelException {
        // The cast throws ClassCastException if the module is not an IncomingCall. Logging comes
        // after super because the superclass call must come first.
        super(owner, new SimpleModuleDialogModel<IncomingCall>((IncomingCall) newModule, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, newModule, scriptModel);
    }

    public IncomingCallDialog(Dialog owner,
                              Module newModule,
                              IVRScriptModel scriptModel) throws ModelException {
        // Same as the Frame-owned constructor, for a dialog opened from another dialog.
        super(owner, new SimpleModuleDialogModel<IncomingCall>((IncomingCall) newModule, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, newModule, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
        // No module-specific tab is added; the general tab works on the same model the dialog
        // holds.
        addTabController(new BaseGeneralTabController<SimpleModuleDialogModel<IncomingCall>>(getModel()));
    }
}
