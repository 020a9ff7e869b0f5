/*
 * Opens the editing dialog for a hangup module, owned by either a frame or another dialog, and
 * registers a General tab as its module-specific tab controller.
 */
package com.syratec.cc.ui.ivr.modules.hangup;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class HangupDialog extends ModuleDialog<HangupDialogModel> {
    private static final Logger LOG = Logger.getLogger(HangupDialog.class);
    private static final String CLASSNAME = HangupDialog.class.getSimpleName();

    public HangupDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException
    {
        // The model is built before the base constructor runs and loads a working copy of the
        // module's data. A module that is not a Hangup fails here with a ClassCastException.
        super(owner, new HangupDialogModel((Hangup) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] {owner, module, scriptModel});
    }

    public HangupDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException
    {
        super(owner, new HangupDialogModel((Hangup)module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] {owner, module, scriptModel});
    }

    @Override
    protected void createSpecificTabControllers()
    {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers", new Object[0]);
        // The tab shares the dialog's model, so edits made in the tab land in the same working
        // copy that specificSave stores.
        addTabController(new GeneralTabController(getModel()));
    }
}
