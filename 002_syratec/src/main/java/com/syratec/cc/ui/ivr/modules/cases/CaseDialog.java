/*
 * Dialog for editing a Case module, built either on a Dialog owner or on a Frame owner. Each
 * constructor casts the module to Case, which throws ClassCastException for any other module type,
 * and wraps it in a new CaseDialogModel. The dialog adds one specific tab, a GeneralTabController
 * that shares that model.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Case;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class CaseDialog extends ModuleDialog<CaseDialogModel> {
    private static final Logger LOG = org.apache.log4j.Logger.getLogger(CaseDialog.class);
    private static final String CLASSNAME = CaseDialog.class.getSimpleName();

    public CaseDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new CaseDialogModel((Case) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { owner, module, scriptModel });
    }

    public CaseDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new CaseDialogModel((Case) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { owner, module, scriptModel });
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers", new Object[0]);

        // The tab gets the same model instance, so changes made on the tab are what the base
        // dialog later saves.
        addTabController(new GeneralTabController(getModel()));
    }
}
