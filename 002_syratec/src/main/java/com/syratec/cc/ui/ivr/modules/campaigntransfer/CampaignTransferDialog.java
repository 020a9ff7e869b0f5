/*
 * Opens the editing dialog for a campaign-transfer module. Each constructor casts the given Module
 * to CampaignTransfer, builds a CampaignTransferDialogModel from it and the script model, and
 * passes that model to the base dialog. createSpecificTabControllers adds the single general tab
 * that edits the shared model.
 */
package com.syratec.cc.ui.ivr.modules.campaigntransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class CampaignTransferDialog extends ModuleDialog<CampaignTransferDialogModel> {
    private static final Logger LOG = new Logger(CampaignTransferDialog.class);

    public CampaignTransferDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        // A module of another type fails this cast with ClassCastException before the base
        // constructor runs.
        super(owner, new CampaignTransferDialogModel((CampaignTransfer) module, scriptModel));
        LOG.entering("<init>", owner, module, scriptModel);
    }

    public CampaignTransferDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new CampaignTransferDialogModel((CampaignTransfer) module, scriptModel));
        LOG.entering("<init>", owner, module, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers");
        addTabController(new GeneralTabController(getModel()));
    }
}
