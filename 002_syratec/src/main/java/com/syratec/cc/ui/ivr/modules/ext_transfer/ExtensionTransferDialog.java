/*
 * Opens the property editor for an Extension Transfer module. Each constructor casts the given
 * module to ExtensionTransfer, wraps it with the script model in an ExtensionTransferDialogModel,
 * and hands that to the base dialog, which gets a single general tab. The two constructors differ
 * only in the owner type, Dialog or Frame.
 */
package com.syratec.cc.ui.ivr.modules.ext_transfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Dialog for 'Extension Transfer' IVR module properties editing.
 */
public class ExtensionTransferDialog extends ModuleDialog<ExtensionTransferDialogModel> {

    static final Logger LOG = new Logger(ExtensionTransferDialog.class);

    /**
     * Throws ClassCastException if module is not an ExtensionTransfer, since the cast runs while
     * the base dialog's arguments are built.
     */
    public ExtensionTransferDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new ExtensionTransferDialogModel((ExtensionTransfer) module, scriptModel));
        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    public ExtensionTransferDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new ExtensionTransferDialogModel((ExtensionTransfer) module, scriptModel));
        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers");
        addTabController(new GeneralTabController(getModel()));
    }

    @Override
    protected void save() {
        LOG.entering("save");
        super.save();
    }
}
