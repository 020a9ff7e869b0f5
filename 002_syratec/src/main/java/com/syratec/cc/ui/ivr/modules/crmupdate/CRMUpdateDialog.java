/*
 * Builds the edit dialog for a CRMUpdate module. Each constructor casts the module to CRMUpdate
 * and wraps it, together with the script model, in a CRMUpdateDialogModel. That model goes to the
 * base dialog, and the one module-specific tab added here shares it.
 */
package com.syratec.cc.ui.ivr.modules.crmupdate;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class CRMUpdateDialog extends ModuleDialog<CRMUpdateDialogModel> {

    private static final Logger LOG = new Logger(CRMUpdateDialog.class);

    public CRMUpdateDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        // The cast fails with ClassCastException for any module that is not a CRMUpdate, before
        // the model is built.
        super(owner, new CRMUpdateDialogModel((CRMUpdate) module, scriptModel));
        LOG.entering("<init>", owner, module, scriptModel);
    }

    public CRMUpdateDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new CRMUpdateDialogModel((CRMUpdate) module, scriptModel));
        LOG.entering("<init>", owner, module, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers");
        // The tab receives the dialog's own model, so its edits land in the data this dialog
        // saves.
        addTabController(new GeneralTabController(getModel()));
    }
}
