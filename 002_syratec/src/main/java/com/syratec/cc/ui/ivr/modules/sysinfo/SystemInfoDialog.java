/*
 * Editing dialog for a system info script module. Each constructor casts the module to SystemInfo,
 * wraps it with the script model in a new dialog model and hands that model to the base dialog,
 * which is owned by a dialog or a frame. The dialog adds one tab of its own, the general tab, and
 * that tab shares the same model.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class SystemInfoDialog extends ModuleDialog<SystemInfoDialogModel> {
    private static final Logger LOG = new Logger(SystemInfoDialog.class);

    public SystemInfoDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        // The cast throws ClassCastException when the module is not a SystemInfo, before the base
        // dialog is built.
        super(owner, new SystemInfoDialogModel((SystemInfo) module, scriptModel));

        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    public SystemInfoDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new SystemInfoDialogModel((SystemInfo) module, scriptModel));

        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers", new Object[]{});

        addTabController(new GeneralTabController(getModel()));
    }
}
